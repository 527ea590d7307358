package yc.com.building.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Local files for content the app reads through a Uri.
 */
object FileUtils {

    /**
     * The file a Uri stands for: a file Uri's own file, or for a content Uri a copy of its data in
     * the cache folder (null when it cannot be opened).
     */
    @JvmStatic
    fun uriToFile(uri: Uri, context: Context): File? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path?.let { File(it) }
        }
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, "uri_" + System.currentTimeMillis() + "_" + (uri.lastPathSegment?.substringAfterLast('/') ?: "file"))
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }
}
