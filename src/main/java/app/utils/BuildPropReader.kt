/*
 * Loads the system partition's build.prop into a Properties table once, when create() constructs
 * the reader, and answers key lookups from that table, falling back to the given default.
 */
package app.utils

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

class BuildPropReader @Throws(IOException::class)
private constructor() {
    private val properties = Properties()

    init {
        // A missing or unreadable file lets the IOException escape from the constructor to the
        // caller of create().
        FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { properties.load(it) }
    }

    fun getProperty(key: String?, defaultValue: String?): String? {
        return properties.getProperty(key, defaultValue)
    }

    companion object {

        @JvmStatic
        @Throws(IOException::class)
        fun create(): BuildPropReader {
            return BuildPropReader()
        }
    }

}
