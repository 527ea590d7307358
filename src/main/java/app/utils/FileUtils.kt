/*
 * Creates a folder and any missing ancestors by recursing up to the first existing parent, then
 * making each level on the way back down.
 */
package app.utils

import java.io.File
import yc.com.rthttplibrary.util.LogUtil

object FileUtils {
    private val TAG = FileUtils::class.java.simpleName

    /**
     * @param dirPath 文件夹路径+名称
     * @return 文件夹路径
     */
    fun createDirectory(dirPath: String): String {
        try {
            val myFilePath = File(dirPath)

            if (myFilePath.parentFile.exists()) {
                LogUtil.msg("----- 创建文件夹${myFilePath.absolutePath}")
                myFilePath.mkdir()
                return myFilePath.absolutePath
            }
            createDirectory(myFilePath.parentFile.absolutePath)
            LogUtil.msg("----- 创建文件夹${myFilePath.absolutePath}")

            myFilePath.mkdir()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returns the absolute path when the parent already existed; otherwise it returns dirPath
        // as given, including after any caught exception.
        return dirPath
    }
}
