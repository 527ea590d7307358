package yc.com.common.ext

import android.view.View

private const val CLICK_INTERVAL = 500L

/**
 * Runs [block] on a click, ignoring further clicks on the same view within 500 ms.
 */
fun <T : View> T.singleClick(block: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            block(this)
        }
    }
}

// The callers' other names for the same throttled click.
fun <T : View> T.click(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.clickWithTrigger(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.onClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.onSingleClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.onDebouncedClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.setThrottledClickListener(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.onThrottledClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.setClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.clickDebounced(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.setDebouncedClick(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.setClickListener(block: (T) -> Unit) = singleClick(block)
fun <T : View> T.setOnClickListeners(block: (T) -> Unit) = singleClick(block)

object ViewUtils {
    fun click(view: View, block: (View) -> Unit) = view.singleClick(block)
    fun onClick(view: View, block: (View) -> Unit) = view.singleClick(block)
}
