package yc.com.building.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebView of the answer page: script on, reports load progress to its listener and asks it to
 * hand the launch data to the page once the page has loaded.
 */
class X5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface WebViewListener {
        fun onProgressChanged(progress: Int)
        fun sendDataToJs()
    }

    private var listener: WebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.sendDataToJs()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
            }
        }
    }

    fun setGameWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }
}
