package yc.com.rthttplibrary.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Folders and files under the app's own storage.
 */
object PathUtil {

    /**
     * The folder [name] under the app's external files folder (its files folder when there is no
     * external storage), created if missing; its absolute path.
     */
    @JvmStatic
    fun createDir(context: Context, name: String): String {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(root, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * Copies what [uri] points at into the file [path].
     */
    @JvmStatic
    fun copyFileToPath(context: Context, uri: Uri?, path: String) {
        if (uri == null) return
        val target = File(path)
        target.parentFile?.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
    }
}
