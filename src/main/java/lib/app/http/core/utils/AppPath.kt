package lib.app.http.core.utils

import java.io.File
import yc.com.building.base.APP

/**
 * Folders of the app's own files.
 */
object AppPath {
    /** The folder for model files, under the app's files dir. */
    @JvmStatic
    fun getModelDir(): String = File(APP.getInstance().filesDir, "model").absolutePath
}
