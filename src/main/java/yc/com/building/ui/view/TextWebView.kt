package yc.com.building.ui.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView for the app's article and notice pages: loads a URL, or an HTML fragment from the
 * server (with a mobile header when asked), and reports progress to its listener.
 */
open class TextWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    interface WebViewListener {
        fun onProgressChanged(progress: Int)
        fun onPageFinished()
    }

    private var listener: WebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
            }
        }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        this.listener = listener
    }

    /**
     * Shows [data] as a page; with [isAddHeader] it is wrapped in a head that fits it to the
     * screen width.
     */
    fun loadHtml(data: String?, isAddHeader: Boolean = false) {
        val body = data ?: ""
        val html = if (isAddHeader) {
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<style>img{max-width:100%;height:auto;}</style></head><body>$body</body></html>"
        } else body
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
