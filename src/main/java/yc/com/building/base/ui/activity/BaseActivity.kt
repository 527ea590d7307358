/*
 * An abstract base activity that puts each subclass layout inside a shared shell (top bar, back
 * button, right-side slot, divider) and wires common behaviour around it. onCreate sets the shell,
 * pushes the activity onto ActivityStack, creates the loading helper and sets up the status bar.
 * It then subscribes to the "network_state" channel and calls initView, which runs initViews and
 * then initData; the network and online state managers are added as lifecycle observers last.
 * Shared state includes mHandler, which drives both delayed loading dismissal and a 60-second
 * resend countdown. onDestroy releases the dialog and countdown before subclass cleanup and stack
 * removal.
 */
package yc.com.building.base.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.ui.callback.Callback
import library.app.core.base.model.BaseModel
import app.utils.ActivityStack
import lib.core.app.util.StatusBarHelper
import lib.core.app.widget.ActivityHelper
import yc.com.common.ext.setThrottledClickListener
import yc.com.building.R
import yc.com.building.livedata.LiveDataBus
import yc.com.building.manager.NetworkStateManager
import yc.com.building.manager.OnlineStateManager
import yc.com.building.repository.BaseRepository
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.rthttplibrary.view.IDialog

/**
 * V is the type returned by createViewModel, and VM is the data binding type inflated from
 * getLayoutId.
 */
abstract class BaseActivity<V : BaseViewModel<out BaseModel, out BaseRepository<out BaseModel>>, VM : ViewDataBinding> : AppCompatActivity(), Callback, IDialog {

    var loadingDialog: ActivityHelper? = null
        private set
    private var countdownTask: CountdownRunnable? = null
    /**
     * Assigned only in initView, so reading it before onCreate reaches initView throws.
     */
    private lateinit var mDataBinding: VM
    /**
     * Handler() binds to the looper of the thread that first reads this lazy property.
     */
    val mHandler: Handler? by lazy { Handler() }
    /**
     * Shared by startCountdown, CountdownRunnable and enableResendButton; it holds the number
     * shown on the next tick.
     */
    private var countdownSeconds = 60
    /**
     * Built by createViewModel on first access and may stay null.
     */
    val viewModel: V? by lazy { createViewModel() }


    /**
     * 创建ViewModel
     */
    abstract fun createViewModel(): V?

    open fun initData() {
        // initData also re-runs on every reconnect through onNetworkChanged, so this attach
        // repeats; overrides that skip super lose it.
        Callback.Util.attach(this@BaseActivity)
    }

    open fun onBeforeDestroy() {}

    override fun initViews() {}

    fun initView() {
        // Needs setContentView(R.layout.activity_base) to have run first, since content_container
        // and the top bar views live in that shell.
        mDataBinding = DataBindingUtil.inflate<VM>(
            layoutInflater,
            getLayoutId(),
            findViewById<FrameLayout>(R.id.content_container),
            true
        )
        // Lets LiveData-bound expressions in the layout follow this activity's lifecycle.
        mDataBinding.lifecycleOwner = this@BaseActivity
        findViewById<View>(R.id.top_view).visibility = if (isTopViewVisible()) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.rl_back).setThrottledClickListener {
            finish()
        }
        // initViews runs before initData, so views exist when data starts loading.
        initViews()
        initData()
    }

    fun addObservers(vararg lifecycleObservers: LifecycleObserver?) {
        // Register each non-null observer
        for (obs in lifecycleObservers) {
            // Null entries are skipped.
            if (obs != null) lifecycle.addObserver(obs)
        }
    }

    fun setupStatusBar() {
        StatusBarHelper.Setup.setup(this)
    }

    open val isStatusBarEnabled: Boolean
        get() = true

    open fun isTopViewVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        ActivityStack.push(this)
        loadingDialog = ActivityHelper(this)
        if (isStatusBarEnabled) {
            setupStatusBar()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setImmersiveStatusBar()
            }
        }
        // 监听网络状态变化
        LiveDataBus.Companion.getInstanceLazy()
            .getChannel("network_state", Boolean::class.java)
            .observe(this, Observer { isConnected ->
                onNetworkChanged(isConnected)
            })

        // Runs after the shell and status bar are set; the state managers below are attached only
        // after views and data are initialised.
        initView()
        addObservers(NetworkStateManager(this))
        addObservers(OnlineStateManager(this))
    }

    /**
     * On true the page reloads by calling initData again; false does nothing by default.
     */
    open fun onNetworkChanged(isConnected: Boolean) {
        if (isConnected) {
            initData()
        }
    }

    /**
     * Text containing "登录" swaps the plain label for a login button, e.g. "请先登录" shows the button.
     * A null str takes the plain-label branch with empty text.
     */
    fun loadEmptyView(str: String? = "暂无任何内容"): View {
        // Inflated with a null root, so the XML root's layout params are not applied; the caller's
        // container decides sizing.
        val emptyView = layoutInflater.inflate(R.layout.common_view_empty, null)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tv_empty_content)
        val tvNoLoginBtn = emptyView.findViewById<TextView>(R.id.tv_enter_app)

        tvNoData.text = str
        tvNoLoginBtn.text = str

        if (str?.contains("登录") == true) {
            tvNoData.visibility = View.GONE
            tvNoLoginBtn.visibility = View.VISIBLE
            tvNoLoginBtn.setThrottledClickListener {
                UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this@BaseActivity)
            }
        } else {
            tvNoData.visibility = View.VISIBLE
            tvNoLoginBtn.visibility = View.GONE
        }
        return emptyView
    }

    /**
     * The whole error view is the tap target, and block is expected to retry the load.
     */
    fun loadNetErrorView(block: () -> Unit): View {
        val errView = layoutInflater.inflate(R.layout.view_net_error, null)
        errView.setThrottledClickListener {
            block()
        }
        return errView
    }

    /**
     * loadingDialog is null after onDestroy, so show and hide calls then do nothing.
     */
    override fun showLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.showDialog()
        }
    }

    override fun showLoading(msg: String?) {
        if (loadingDialog != null) {
            loadingDialog!!.showDialog(msg)
        }
    }

    override fun hideLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismissDialog()
            // Kept after dismissal, so the next show uses it again.
        }
    }

    /**
     * The posted hideLoading is not removed on destroy, but it finds loadingDialog null by then
     * and does nothing.
     */
    fun hideLoadingFix(delay: Long = 300) {
        mHandler?.let { h ->
            h.postDelayed({ hideLoading() }, delay)
        }
    }

    /**
     * The dialog is dismissed and the countdown stopped first, so no window or handler callback
     * outlives the activity.
     */
    override fun onDestroy() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismissDialog()
            }
            loadingDialog = null
        }
        cancelCountdown()
        // Subclass cleanup runs before this activity is removed from ActivityStack and before the
        // framework teardown.
        onBeforeDestroy()
        ActivityStack.finish(this)
        super.onDestroy()
    }

    /**
     * Any font scale other than 1.0 is reset to defaults, which sets fontScale to 1. A system
     * setting of 1.3 therefore renders text at 1.0.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1.0f) {
            val newConfig = Configuration()
            newConfig.setToDefaults()
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reading resources runs the getResources override above, re-applying the reset after a
        // configuration change.
        if (newConfig.fontScale != -1f) {
            resources
        }
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd here pairs with onPageStart in onResume, keyed by the concrete class name.
        MobclickAgent.onPause(this@BaseActivity)
        MobclickAgent.onPageEnd(javaClass.name)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this@BaseActivity)
        MobclickAgent.onPageStart(javaClass.name)
    }

    fun hindKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 沉浸状态栏
     */
    fun setImmersiveStatusBar() {
        StatusBarHelper.setImmersive(true, this)
    }

    //设置标题名称
    fun setTitle(name: String?) {
        val c = findViewById<TextView>(R.id.tv_title)
        c.text = name
    }

    /**
     * 设置右边按钮文字
     */
    fun setRightName(name: String, textcolor: Int = R.color.colorTextMain) {
        val c = findViewById<TextView>(R.id.tv_right_name)
        c.text = name
        // An empty name keeps the current text color.
        if (name.isNotEmpty()) {
            (findViewById<TextView>(R.id.tv_right_name)).setTextColor(ContextCompat.getColor(this, textcolor))
        }
    }

    fun addRightView(view: View) {
        val container = findViewById<FrameLayout>(R.id.right_container)
        container.addView(view)
    }

    fun setRightView(block: () -> Unit) {
        val rightView = layoutInflater.inflate(R.layout.item_right_view, null)
        rightView.setThrottledClickListener {
            block()
        }
        addRightView(rightView)
    }

    /**
     * getOrPut treats a stored null as missing, so ids that were not found are looked up again on
     * the next call.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * findViewById, remembered per id.
     */
    fun getCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    //底部隐藏线
    fun hideDivider() {
        findViewById<View>(R.id.common_view_divider).visibility = View.GONE
    }

    /**
     * 应用状态栏高度的通用方式
     */
    @JvmOverloads
    fun setStateBarHeight(viewBar: View, plusPx: Int = 0) {
        // The status bar height comes from the system dimen. If it is missing or 0 the view is
        // left unchanged. For 72 px and plusPx 10, the height becomes 82.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        if (statusBarHeight <= 0) return
        val lp = viewBar.layoutParams
        lp.height = statusBarHeight + plusPx
        viewBar.layoutParams = lp
    }

    /**
     * 启动倒计时
     * @param textView 要显示的倒计时文本
     */
    fun startCountdown(textView: TextView) {
        // Each start resets to 60 and blocks taps until the countdown ends.
        countdownSeconds = 60
        textView.isClickable = false
        textView.setTextColor(ContextCompat.getColor(this, R.color.login_gray_text))

        // The running task's callbacks go before the new task replaces it.
        countdownTask?.let {
            // The old task's callbacks are removed first, so two tasks never decrement the shared
            // counter together.
            mHandler?.removeCallbacks(it)
        }
        countdownTask = CountdownRunnable(textView)
        mHandler?.removeMessages(0)
        countdownTask?.let {
            // A delay of 0 shows "60" immediately.
            mHandler?.postDelayed(it, 0)
        }
    }

    /**
     * 启用重新发送按钮
     * @param textView 按钮TextView
     */
    private fun enableResendButton(textView: TextView) {
        // cancelCountdown removes pending callbacks and clears countdownTask. CountdownRunnable
        // returns right after calling this method, so nothing is rescheduled.
        countdownSeconds = 0
        cancelCountdown()
        textView.text = "重新获取"
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        textView.isClickable = true
    }

    /**
     * 清理倒计时资源
     */
    fun cancelCountdown() {
        // Does nothing when no countdown is running.
        countdownTask?.let { task ->
            mHandler?.removeCallbacks(task)
            mHandler?.removeMessages(0)
            countdownTask = null
        }
    }

    /**
     * Each run shows the current value, decrements it and reposts itself after one second. Values
     * 60 down to 0 are shown, then the count reaches -1 and the resend button is enabled, about 61
     * seconds after start.
     */
    inner class CountdownRunnable(private val mTv: TextView) : Runnable {
        override fun run() {
            mTv.text = HtmlCompat.fromHtml(
                "<font color='#1885FE'>" + countdownSeconds + "</font>秒后可重新发送",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            countdownSeconds--
            if (countdownSeconds < 0) {
                enableResendButton(mTv)
                return
            }
            mHandler?.postDelayed(this, 1000)
        }
    }
}
