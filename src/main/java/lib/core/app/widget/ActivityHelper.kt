/*
 * Builds one uncancelable progress dialog on the first showDialog and reuses it afterwards,
 * changing only its message; dismissDialog hides it.
 */
package lib.core.app.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The loading dialog an activity shows while a request runs: a spinner and an optional message.
 */
class ActivityHelper(private val activity: Activity?) {

    private var dialog: Dialog? = null
    private var messageView: TextView? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    @JvmOverloads
    fun showDialog(msg: String? = null) {
        // A null or finishing activity shows nothing.
        val host = activity ?: return
        if (host.isFinishing) return
        if (dialog == null) {
            val content = LinearLayout(host)
            content.orientation = LinearLayout.VERTICAL
            content.gravity = Gravity.CENTER
            // Padding is in pixels.
            content.setPadding(48, 48, 48, 48)
            content.addView(ProgressBar(host))
            messageView = TextView(host)
            content.addView(messageView)
            dialog = Dialog(host).apply {
                setContentView(content)
                // Back presses and outside taps don't close it; only dismissDialog does.
                setCancelable(false)
            }
        }
        // A null msg clears the message left by the previous call.
        messageView?.text = msg ?: ""
        dialog?.show()
    }

    fun dismissDialog() {
        // A dialog that was never built or is already hidden is left alone.
        if (isShowing) dialog?.dismiss()
    }
}
