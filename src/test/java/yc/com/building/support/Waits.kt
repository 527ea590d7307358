package yc.com.building.support

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import yc.com.building.R
import yc.com.building.base.APP
import java.time.Duration

/** The port of the app's API base URL setting, where the tests start the server stand-in. */
fun apiPort(): Int = Uri.parse(APP.getInstance().getString(R.string.api_base_url)).port

/**
 * Runs the main looper (and lets the app's background requests finish) until [done] holds; fails
 * after [seconds].
 */
fun waitUntil(seconds: Long = 10, what: String = "the condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Texts of the shown TextViews under [view]. */
fun textsIn(view: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(view)
    return out
}

/** Runs the main looper for about [millis] of real time, so background requests come back. */
fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** The text of the app's net-error view (view_net_error). */
const val NET_ERROR = "网络连接失败，点击重试"

/** Taps each shown net-error view under [root]: the clickable view that holds its text. */
fun tapNetErrorRetry(root: View) {
    val found = ArrayList<View>()
    root.findViewsWithText(found, NET_ERROR, View.FIND_VIEWS_WITH_TEXT)
    for (error in found.filter { it.isShown }) {
        var retry = error
        while (!retry.hasOnClickListeners()) retry = retry.parent as View
        retry.performClick()
    }
}
