/*
 * Displays either a web page or an HTML string in a TextWebView with a progress bar. The title,
 * URL, HTML and header flag come from the intent extras that start writes. loadContent prefers the
 * URL and falls back to HTML only when the URL is null or empty. No view model is created for this
 * screen.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import kotlinx.android.synthetic.main.a_web.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.AWebBinding
import yc.com.building.ui.view.TextWebView
import yc.com.building.viewmodel.BaseViewModel

//web 显示
class WebActivity : BaseActivity<BaseViewModel<*, *>, AWebBinding>(), TextWebView.WebViewListener {

    override fun getLayoutId(): Int = R.layout.a_web

    override fun initViews() {
        setTitle(intent.getStringExtra("web_title"))
        twbWeb.setWebViewListener(this)
        loadContent()
    }

    override fun createViewModel(): BaseViewModel<*, *>? = null
    /**
     * url 加载内容
     * data html 加载内容
     * isAddHeader 加载html 内容时使用
     */
    private fun loadContent() {
        val url = intent.getStringExtra("web_url")
        val data = intent.getStringExtra("data")
        // isAddHeader defaults to false and is used only on the HTML path.
        val isAddHeader = intent.getBooleanExtra("isAddHeader", false)
        if (!TextUtils.isEmpty(url)) {
            twbWeb.loadUrl(url)
        } else {
            twbWeb.loadHtml(data, isAddHeader)
        }
    }

    override fun onProgressChanged(progress: Int) {
        // The update is posted to the UI thread because the progress bar is a view. Above 70
        // percent the bar is hidden; for example, progress 71 hides it, and nothing here makes it
        // visible again.
        runOnUiThread(Runnable {
            pbWeb.progress = progress
            if (progress > 70) {
                pbWeb.visibility = View.GONE
            }
        })
    }

    override fun onPageFinished() {
    }

    companion object {
        /**
         * cont and isHead default to null and false, so callers that pass a URL can omit them.
         */
        fun start(context: Context?, title: String?, url: String?, cont: String? = null, isHead: Boolean = false) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("web_title", title)
                .putExtra("web_url", url)
                .putExtra("data", cont)
                .putExtra("isAddHeader", isHead)
            context?.startActivity(intent)
        }
    }

}
