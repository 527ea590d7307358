package yc.com.building.utils

import android.content.Context
import android.net.Uri

/**
 * Paths for Uris returned by pickers.
 */
object UriUtils {

    /**
     * A readable local path for [uri] (a copy in the cache folder for content Uris), or null.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        return FileUtils.uriToFile(uri, context)?.absolutePath
    }
}
