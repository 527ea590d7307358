/*
 * Makes the status bar transparent and, in immersive mode, lays content out beneath it with dark
 * icons.
 */
package lib.core.app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar set-up for BaseActivity: a transparent bar, with the layout drawn beneath it when
 * immersive.
 */
object StatusBarHelper {

    object Setup {
        fun setup(activity: Activity) {
            // The translucent flag would override statusBarColor, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to apply.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor = Color.TRANSPARENT
        }
    }

    fun setImmersive(immersive: Boolean, activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (immersive) {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears the immersive flags set above.
            View.SYSTEM_UI_FLAG_VISIBLE
        }
    }
}
