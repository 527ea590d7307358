/*
 * Closes a stream that may be null.
 */
package app.utils

import java.io.Closeable
import java.io.IOException

/**
 * Closes streams quietly.
 */
object CloseUtils {
    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            // null is skipped; only IOException is printed and swallowed, others propagate.
            closeable?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
