/*
 * Shows a new app version and starts its download. initViews blocks cancelling, then a delayed
 * post fills the texts and sets cancelability from mustUpdate. Tapping tv_updata requests storage
 * permissions; on grant, OkDownloadManager.updateApp gets versionInfo and updateProgress, which
 * updates the bar and button text. A version code saved under the MMKV key "upgrade" shows the
 * finished state on open.
 */
package yc.com.building.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.mmkv.MMKV
import ui.dialog.BaseBindingDialogFragment
import common.core.app.databinding.DialogUpgradeAppBinding
import permission.PermissionHelper
import app.utils.AppUtils
import app.utils.DateUtils
import yc.com.common.ext.singleClick
import yc.com.building.R
import yc.com.building.manager.OkDownloadManager
import yc.com.building.model.bean.VersionInfo

class UpgradeAppFragment(
    private val versionInfo: VersionInfo = VersionInfo(),
    private val permissionHelper: PermissionHelper? = null
) : BaseBindingDialogFragment<DialogUpgradeAppBinding>() {
    override fun getLayoutId(): Int = R.layout.dialog_upgrade_app
    override fun getWidthRatio(): Float = 0.8f

    override fun initViews() {
        // Close stays hidden and cancelling blocked until bindVersionInfo reads mustUpdate.
        isCancelable = false
        contentView?.findViewById<View>(R.id.iv_close)?.visibility = View.GONE
        //点击取消
        contentView?.findViewById<View>(R.id.iv_close)?.singleClick {
            dismiss()
        }
        //点击下载
        contentView?.findViewById<View>(R.id.tv_updata)?.singleClick {
            //版本更新时,检测权限
            val activity = activity ?: return@singleClick
            // With no attached activity the tap is ignored; otherwise that activity is kept for
            // the download that starts once permission is granted.
            requestPermissions {
                OkDownloadManager.updateApp(activity, versionInfo, ::updateProgress)
            }

        }
        // Binding runs 200 ms later, posted on the close view after initViews returns.
        contentView?.findViewById<View>(R.id.iv_close)?.postDelayed({
            bindVersionInfo()
        }, 200)
    }

    /**
     * With a null permissionHelper nothing is requested, so function never runs.
     */
    private fun requestPermissions(function: () -> Unit) {
        permissionHelper?.setPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        permissionHelper?.request(requireActivity(), PermissionCallback(function))
    }

    /**
     * Wraps a lambda for the helper; only onGranted runs it.
     */
    class PermissionCallback(private val function: () -> Unit) : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            function.invoke()
        }

        override fun onDenied() {

        }
    }

    @SuppressLint("SetTextI18n")
    fun updateProgress(versionInfo: VersionInfo) {
        // A download goes on after the dialog is closed; there is then no view to update.
        if (view == null) return
        //更新下载进度
        val offsetSize = versionInfo.offsetSize.toDouble()
        val totalSize = versionInfo.totalSize.toDouble()
        // Fraction downloaded, e.g. offsetSize 3,000,000 of totalSize 12,000,000 gives 0.25.
        val progress = offsetSize / totalSize
        if (progress >= 1) {
            //更新下载成功状态,需要点击安装
            requireView().findViewById<TextView>(R.id.tv_updata).text = "安装"
            //100%
            requireView().findViewById<ProgressBar>(R.id.pb_update).progress = 100

        } else {
            //下载中
            if (versionInfo.status == 0) {
                // Below completion, status 0 shows 继续 and leaves the bar unchanged.
                requireView().findViewById<TextView>(R.id.tv_updata).text = "继续"
            } else {
                // Truncated to a whole percent: 0.257 gives 25, shown on the bar and as "25%".
                val curProgress = (100 * progress).toInt()
                requireView().findViewById<ProgressBar>(R.id.pb_update).progress =
                    curProgress
                requireView().findViewById<TextView>(R.id.tv_updata).text = "$curProgress%"
            }


        }
    }



    /**
     * upd_time is multiplied by 1000 before formatting, so it is read as seconds; desp has
     * tag-like text removed, and a null desp leaves the view empty.
     */
    @SuppressLint("SetTextI18n")
    private fun bindVersionInfo() {
        //标题
        requireView().findViewById<TextView>(R.id.tv_title).text =
            "${AppUtils.getAppName(activity)}-${versionInfo.version_name}"

        //版本
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "版本：${versionInfo.version_name}"

        //安装包大小
        requireView().findViewById<TextView>(R.id.tv_package).text =
            "包大小：${versionInfo.size}M"
        //更新时间
        requireView().findViewById<TextView>(R.id.tv_update_time).text =
            "更新时间：${DateUtils.formatTime(versionInfo.upd_time * 1000)}"

        //更新内容
        requireView().findViewById<TextView>(R.id.tv_update_content).text = versionInfo.desp?.replace(Regex("</?.*?>"),"")

        //更新标题
        requireView().findViewById<TextView>(R.id.tv_version_num).text =
            "最新版本：${versionInfo.version_name}"

        //是否是强制更新
        if (versionInfo.mustUpdate == 1) {
            // mustUpdate 1 keeps the dialog non-cancelable with no close button; any other value
            // enables both.
            isCancelable = false
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        } else {
            isCancelable = true
            requireView().findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        }

        //版本检测
        val upgrade = MMKV.defaultMMKV()?.getString("upgrade", "")
        // Only a non-empty saved value equal to version_code as text counts, e.g. saved "42" with
        // version_code 42.
        if (!TextUtils.isEmpty(upgrade) && upgrade == versionInfo.version_code.toString()) {
            //更新下载成功状态,需要点击安装
            requireView().findViewById<TextView>(R.id.tv_updata).text = "安装"
            //100%
            requireView().findViewById<ProgressBar>(R.id.pb_update).progress = 100
        }

    }


}
