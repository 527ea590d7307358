package yc.com.building.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * The WebView of the answer page: a TextWebView whose listener hands the launch data to the page
 * once the page has loaded.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextWebView(context, attrs) {

    interface WebViewListener : TextWebView.WebViewListener {
        fun sendDataToJs()

        override fun onPageFinished() = sendDataToJs()
    }
}
