package app.exam.main.utils

import android.app.Activity
import android.view.View

/**
 * Status bar helpers for screens that set their own bar look.
 */
object StatusBarUtils {

    /**
     * Dark status bar icons on a light bar.
     */
    fun setStatusBarLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
