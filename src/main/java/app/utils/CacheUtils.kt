/*
 * Clears and measures the app's internal cache directory, and its external cache directory when
 * external storage is mounted. Sizes are summed recursively in bytes and turned into a two-decimal
 * KB, MB, GB or TB label.
 */
package app.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object CacheUtils {
    /**
     * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)及外部缓存
     *
     * @param context
     */

    fun clearAppCache(context: Context) {
        // 清除内部缓存
        deleteRecursive(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteRecursive(context.externalCacheDir)
        }

    }

    fun deleteRecursive(file: File?): Boolean {
        // A null file yields false, and a plain file returns the result of its own delete.
        file?: return false
        return if (file.isDirectory) {
            // Each listed child is deleted depth-first, and all stops at the first child that
            // fails, leaving later siblings in place.
            file.list()?.all {
                deleteRecursive(File(file, it))
            } ?: false && file.delete()
        } else file.delete()
    }

    //获取文件大小

    fun getFileSize(file: File?): Long {
        var size: Long = 0
        try {
            // A null or unlistable file contributes 0, and each subdirectory adds its own
            // recursive total.
            file?.listFiles()?.forEach {

                size += if (it.isDirectory) getFileSize(it)
                else it.length()

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }

    //格式化单位
    fun formatFileSize(size: Double): String {
        val kb1: Double = 1024.toDouble()

        val kb = size.div(kb1)
        // Each step divides by 1024, and the first unit whose value stays below 1024 is used. For
        // example, 1536 bytes gives 1.5 KB, printed as "1.50KB", while anything under 1024 bytes
        // prints "0K".
        if (kb < 1.0) return "0K"
        val mb = kb.div(kb1)
        if (mb < 1.0)
            return BigDecimal(kb.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "KB"
        val gb = mb.div(kb1)
        if (gb < 1.0)
            return BigDecimal(mb.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "MB"
        val tb = gb.div(kb1)
        return if (tb < 1.0) {
            BigDecimal(gb.toString())
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "GB"
        } else BigDecimal(tb)
            .setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    @Throws(Exception::class)
    fun getCacheSize(context: Context): String? {
        var size: Long = getFileSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFileSize(context.externalCacheDir)
        }

        return formatFileSize(size.toDouble())
    }
}
