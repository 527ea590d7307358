/*
 * Reads and writes string caches as files in a per-package folder under the app's external files
 * directory. Each call runs on a background TaskExecutor, and loaded text is handed back to the
 * main thread.
 */
package app.utils

import android.content.Context
import android.text.TextUtils
import yc.com.building.base.APP
import java.io.File

object CacheManager {


    /**
     * 读取缓存
     */
    @JvmStatic
    fun loadCache(path: String?, runnable: ResultRunnable?) {
        TaskExecutor(0, 5).execute(
            Runnable {
                // A path of "home.json" resolves to <external files dir>/<package
                // name>/cache/home.json, and the cache subfolder is created first if it is absent.
                val result =
                    FileIoUtils.readFile("${FileUtils.createDirectory("${getCacheDir(APP.getInstance().applicationContext)}/cache")}/$path")
                // An empty or unreadable file means the callback never runs, so callers get no
                // signal for a miss.
                if (!TextUtils.isEmpty(result) && runnable != null) {
                    // The text is stored on the runnable before posting, so its run() on the main
                    // thread reads it from result.
                    runnable.result = result
                    MainThreadExecutor.post(Runnable { runnable.run() })
                }
            }
        )
    }

    /**
     * 保存缓存
     *
     */
    @JvmStatic
    fun saveCache(path: String?, data: String?) {
        TaskExecutor(1, 5).execute(
            Runnable {
                FileIoUtils.writeFile(
                    "${FileUtils.createDirectory("${getCacheDir(APP.getInstance().applicationContext)}/cache")}/$path",
                    data
                )
            }
        )
    }

    private fun getCacheDir(context: Context?): String {
        val dir = File("${context?.getExternalFilesDir(null)}/${context?.packageName}")
        if (!dir.exists()) dir.mkdir()
        return dir.absolutePath
    }


    abstract class ResultRunnable : Runnable {
        var result: String? = null
    }
}
