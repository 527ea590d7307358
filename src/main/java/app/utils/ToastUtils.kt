package app.utils

import android.widget.Toast
import yc.com.building.base.APP

/**
 * Toasts shown from anywhere, on the application context.
 */
object ToastUtils {
    @JvmStatic
    fun show(msg: String?) {
        Toast.makeText(APP.getInstance(), msg ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showLong(msg: String?) {
        Toast.makeText(APP.getInstance(), msg ?: "", Toast.LENGTH_LONG).show()
    }
}
