/*
 * Hosts an X5WebView page and hands it this screen's launch parameters. start packs them into
 * intent extras; initViews copies them into fields, makes this activity the web view's listener,
 * then registers the "android" bridge and loads the page. Whenever the listener's sendDataToJs is
 * called, the fields and the stored token go to the page's getMobileData as JSON. The page calls
 * back through the bridge to close the screen or open payment, and the back key is handed to the
 * page's backFn. On destroy the bridge is removed and "h5_back" listeners receive "success".
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ProgressBar
import app.exam.main.databinding.ActivityWebSubjectBinding
import app.exam.main.utils.StatusBarUtils
import com.alibaba.fastjson.JSON
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.ui.view.X5WebView
import yc.com.building.utils.Preference
import yc.com.building.viewmodel.BaseViewModel
import yc.com.rthttplibrary.util.LogUtil

class WebSubjectActivity : BaseActivity<BaseViewModel<*, *>, ActivityWebSubjectBinding>(), X5WebView.WebViewListener {
    /**
     * Persisted through Preference under "token" and read each time sendDataToJs builds its
     * payload.
     */
    private var token: String by Preference("token", "")
    /**
     * Sent as firstInfo 1 while true, 0 after; cleared only when a getMobileData call reports
     * back, so every payload before that still says 1.
     */
    private var isFirstDone: Boolean by Preference("IS_FIRST_DONE", true)

    /**
     * Launch parameters filled from the extras in initViews and read by sendDataToJs.
     */
    var catalogId: String? = null
    var answerType: Int? = null
    var logType: String? = null
    var tagsId: String? = null
    var startNum: Int? = null
    var examId: String? = null
    var examType: String? = null
    var wrongItemId: String? = null
    var topicId: String? = null

    companion object {
        // 辅助函数来启动 Activity
        fun start(
            context: Context?,
            webTitle: String?,
            answerType: Int?,
            catalogId: String?,
            logType: String?,
            tagsId: String?,
            startNum: Int?,
            examId: String?,
            examType: String?,
            wrongItemId: String?,
            topicId: String?
        ) {
            // These extra keys must match the ones read in initViews, including "wrongItemId", which
            // differs in style from the rest.
            val intent = Intent(context, WebSubjectActivity::class.java).apply {
                putExtra("web_title", webTitle)
                putExtra("answer_type", answerType)
                putExtra("catalog_id", catalogId)
                putExtra("log_type", logType)
                putExtra("tags_id", tagsId)
                putExtra("start_num", startNum)
                putExtra("exam_id", examId)
                putExtra("exam_type", examType)
                putExtra("wrongItemId", wrongItemId)
                putExtra("topic_id", topicId)
            }
            // A null context skips the launch entirely.
            context?.startActivity(intent)
        }
    }

    inner class MobileJsBridge {
        @JavascriptInterface
        fun mobileBack(data: Int) {
            Log.e("TAG", "mobileBack: $data")

            // This is how the screen closes on back, since onBackPressed hands the key to the page
            // instead of finishing.
            finish()
        }

        @JavascriptInterface
        fun mobileBuyvip(catalogId: String) {
            // Opens payment for the catalog id the page passes, on top of this activity.
            PayActivity.start(this@WebSubjectActivity, catalogId)
        }
    }

    fun initWebView() {
        // Registered before loadUrl, because an interface added to a WebView is seen by pages
        // loaded after it.
        findViewById<X5WebView>(R.id.twbWeb).addJavascriptInterface(MobileJsBridge(), "android")
        findViewById<X5WebView>(R.id.twbWeb).loadUrl("https://test.answers.example/vlue/answerlist")
    }

    override fun onProgressChanged(progress: Int) {
        // The view updates are posted to the UI thread; once progress passes 70 the bar is hidden,
        // and nothing here shows it again.
        runOnUiThread {
            findViewById<ProgressBar>(R.id.pbWeb).progress = progress
            if (progress > 70) {
                findViewById<ProgressBar>(R.id.pbWeb).visibility = View.GONE
            }
        }
    }

    override fun sendDataToJs() {
        // Missing values become the string "und" so the page gets a placeholder; answerType,
        // catalogId and logType are sent as they are, so the last two can be null.
        val tagsId = tagsId ?: "und"
        val startNum = startNum ?: "und"
        val examId = examId ?: "und"
        val examType = examType ?: "und"
        val wrongItemId = wrongItemId ?: "und"
        val topicId = topicId ?: "und"

        val dataMap = mutableMapOf<String, Any?>(
            "token" to token,
            "answer_type" to this.answerType,
            "catalog_id" to this.catalogId,
            "log_type"  to this.logType,
            "tags_id"  to tagsId,
            "start_num"  to startNum,
            "exam_id"  to examId,
            "exam_type"  to examType,
            "wrongItemId"  to wrongItemId,
            "topic_id"  to topicId,
            "firstInfo" to  if (isFirstDone) 1 else 0
        )

        // Posted to the view so the script runs on its thread; the JSON is wrapped in single
        // quotes, e.g. getMobileData('{"firstInfo":1,...}'), so the page receives it as one string
        // argument.
        findViewById<X5WebView>(R.id.twbWeb).post {
            findViewById<X5WebView>(R.id.twbWeb).evaluateJavascript("javascript:getMobileData('${JSON.toJSON(dataMap)}')") {
                isFirstDone = false
                LogUtil.msg("onReceiveValue: $it")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_subject
    }

    override fun initViews() {
        hideDivider()
        StatusBarUtils.setStatusBarLightMode(this)

        val webTitle = intent.getStringExtra("web_title")
        catalogId = intent.getStringExtra("catalog_id")
        // getIntExtra falls back to 0, so answerType is never null after this; a missing startNum
        // stays null.
        answerType = intent.getIntExtra("answer_type", 0)
        logType = intent.getStringExtra("log_type")
        tagsId = intent.getStringExtra("tags_id")
        startNum = intent.getSerializableExtra("start_num") as Int?
        examId = intent.getStringExtra("exam_id")
        examType = intent.getStringExtra("exam_type")
        wrongItemId = intent.getStringExtra("wrongItemId")
        topicId = intent.getStringExtra("topic_id")

        setTitle(webTitle)

        // Set before initWebView loads the page, so progress and sendDataToJs callbacks from that
        // load reach this activity.
        findViewById<X5WebView>(R.id.twbWeb).setWebViewListener(this)
        initWebView()
    }

    override fun createViewModel(): BaseViewModel<*, *>? {
        // This screen uses no view model.
        return null
    }

    override fun onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; the page's
        // backFn decides, and closing happens through mobileBack.
        findViewById<X5WebView>(R.id.twbWeb).post {
            findViewById<X5WebView>(R.id.twbWeb).evaluateJavascript("javascript:backFn()", LogValueCallback)
        }
    }

    override fun onDestroy() {
        // Detaches the bridge, then notifies "h5_back" listeners with "success" before the base
        // teardown.
        findViewById<X5WebView>(R.id.twbWeb).removeJavascriptInterface("android")
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).setValue("success")
        super.onDestroy()
    }

    override fun isTopViewVisible(): Boolean {
        return false
    }
}
