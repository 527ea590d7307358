package zzprobe

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import zzprobe.PathUtil
import zzprobe.ApkUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend.Listener4SpeedModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import yc.com.building.model.bean.VersionInfo

object OkDownloadManager {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; launched bodies run on the
     * main thread.
     */
    private val scope = CoroutineScope(context = SupervisorJob() + Dispatchers.Main)

    private var downloadTask: DownloadTask? = null

    lateinit var fileName: String

    lateinit var parentDir: String

    /**
     * A missing file yields 0.
     */
    fun getFileSize(file: File): Long {
        var size: Long = 0
        if (file.exists()) {
            size = file.length()
        }
        return size
    }

    private fun initPaths(context: Context, info: VersionInfo) {
        // The name is derived from the version code, so version_code 12 gives "yfb12.apk" inside
        // the apks directory.
        fileName = "yfb${info.version_code}.apk"
        parentDir = PathUtil.createDir(context, "/apks")
    }

    fun installApk(context: Context, file: File) {
        ApkUtils.installApk(context, file)
    }

    fun updateApp(context: Context, versionInfo: VersionInfo, func: (versionInfo: VersionInfo) -> Unit) {
        initPaths(context, versionInfo)
        var file: File? = null
        try {
            file = File(parentDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing directory ends the update with a toast, before any download starts.
        if (file == null || !file.exists()) {
            Toast.makeText(
                context,
                    "文件创建失败，请检查存储权限重试", Toast.LENGTH_SHORT
            ).show()
            return
        }
        val upgrade = MMKV.defaultMMKV()?.getString("upgrade", "")
        // "upgrade" holds the version code of the last verified download; a match reuses that file
        // instead of downloading again.
        if (!TextUtils.isEmpty(upgrade) && upgrade == versionInfo.version_code.toString()) {
            val apk = File(file, fileName)
            // A non-empty result from verifyApk counts as a valid package; empty falls through to
            // download.
            if (!TextUtils.isEmpty(ApkUtils.verifyApk(context, apk))) {//安装包校验成功，直接安装
                installApk(context, apk)
                return
            }
        }

        scope.launch {
            // The task lives as long as this object: the first call creates it and reports
            // versionInfo first, and later calls toggle it.
            if (downloadTask == null) {//初次
                func(versionInfo)
                downloadTask = DownloadTask.Builder(versionInfo.downurl, file)
                    /* 设置保存文件名 */
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(500)
                    .setPassIfAlreadyCompleted(false).build()
                downloadTask?.setTag(versionInfo)
                downloadTask?.let {
                    it.enqueue(object : DownloadListener4WithSpeed() {
                        override fun taskStart(task: DownloadTask) {

                        }

                        override fun taskEnd(
                            task: DownloadTask,
                            cause: EndCause,
                            e: java.lang.Exception?,
                            speed: SpeedCalculator
                        ) {
                            // Success needs both a completed end cause and a non-empty file, or
                            // nothing is installed or recorded.
                            if (cause == EndCause.COMPLETED && getFileSize(File(parentDir, fileName)) != 0L) {//成功
                                //安装包校验
                                val apk = File(parentDir, fileName)
                                if (!TextUtils.isEmpty(
                                        ApkUtils.verifyApk(
                                            context,
                                            apk
                                        )
                                    )
                                ) {//安装包校验成功
                                    installApk(context, apk)
                                    val info = task.getTag() as VersionInfo
                                    versionInfo.totalSize = 1
                                    versionInfo.offsetSize = 1
                                    func(info)
                                    // Written only after verification passes, so a repeated call
                                    // for this version installs straight away.
                                    MMKV.defaultMMKV()
                                        ?.putString("upgrade", versionInfo.version_code.toString())
                                }
                            }
                        }

                        override fun blockEnd(
                            task: DownloadTask,
                            index: Int,
                            blockInfo: BlockInfo?,
                            speed: SpeedCalculator
                        ) {

                        }

                        override fun progress(
                            task: DownloadTask,
                            offset: Long,
                            speed: SpeedCalculator
                        ) {
                            // Every progress call overwrites offsetSize and reports it at once.
                            val info = task.getTag() as VersionInfo
                            info.offsetSize = offset
                            func(info)
                        }

                        override fun infoReady(
                            task: DownloadTask,
                            info: com.liulishuo.okdownload.core.breakpoint.BreakpointInfo,
                            resumable: Boolean,
                            model: Listener4SpeedModel
                        ) {
                            // Seeds totalSize and offsetSize from info before any progress offsets
                            // arrive.
                            val info1 = task.getTag() as VersionInfo
                            info1.totalSize = info.getTotalLength()
                            info1.offsetSize = info.getTotalOffset()
                            func(info1)
                        }

                        override fun connectEnd(
                            task: DownloadTask,
                            index: Int,
                            responseCode: Int,
                            headers: MutableMap<String, MutableList<String>>
                        ) {
                        }

                        override fun progressBlock(
                            task: DownloadTask,
                            index: Int,
                            length: Long,
                            speed: SpeedCalculator
                        ) {
                        }

                        override fun connectStart(
                            task: DownloadTask,
                            index: Int,
                            headers: MutableMap<String, MutableList<String>>
                        ) {
                        }

                    })
                }
            } else {
                downloadTask?.let {
                    val info = it.getTag() as VersionInfo
                    // Status becomes 1 when the task was not running and 0 when it was; func gets
                    // the updated info either way.
                    if (StatusUtil.getStatus(it) != StatusUtil.Status.RUNNING) {//不是运行中
                        downloadTask!!.enqueue(downloadTask!!.getListener())
                        info.status = 1
                    } else {
                        downloadTask!!.cancel()
                        info.status = 0
                    }
                    func(info)
                }
            }
        }
    }
}
