/*
 * Shows the splash screen and uses a persisted privacy-consent flag to decide between going
 * straight to MainActivity and first showing the privacy dialog. Analytics and social-share SDKs
 * are initialised only inside the dialog's close callback, after the flag is set to true, so later
 * launches take the 500 ms delayed path instead. navigateTo marks that navigation happened, and
 * onStop then finishes the activity, keeping the splash out of the back stack. Meanwhile initData
 * asks MineViewModel for the about info, whose state arrives through update.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import social.share.sdk.config.ShareConfigBuilder
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivitySplashBinding
import app.state.AboutState
import app.state.ResultState as RequestState
import yc.com.building.ui.fragment.PrivacyPolicyFragment
import app.utils.AppUtils
import yc.com.building.utils.Preference
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.MineViewModel

/**
 * 欢迎界面
 */
class SplashActivity : BaseActivity<MineViewModel, ActivitySplashBinding>() {
    /**
     * Backs isAgree with the stored key "is_agree_privacy"; it reads false until the dialog has
     * been closed once.
     */
    private val agreePreference = Preference("is_agree_privacy", false)
    private var isAgree: Boolean by agreePreference
    // Set once another activity has been started, so the splash finishes in onStop
    private var navigated = false

    // 从 AndroidManifest.xml 读取 `UMENG_CHANNEL` meta-data，
    // 失败时回退为 "Umeng"
    private fun getUmengChannel(): String {
        var channel: String? = null
        try {
            val appInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            val meta = appInfo.metaData
            channel = meta?.getString("UMENG_CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return channel ?: "Umeng"
    }

    override fun getLayoutId(): Int =
        R.layout.activity_splash

    override fun initViews() {
        hideDivider()
        viewModel?.observeMineState()?.observe(this, Observer(::update))
        // Add application name to splash screen before initializing analytics
        findViewById<TextView>(R.id.tv_app_name).text = AppUtils.getAppName(this)

        if (isAgree) {
            // Posting on the image view delays the jump to MainActivity by 500 ms on the main
            // thread's queue.
            findViewById<ImageView>(R.id.iv_splash).postDelayed({
                goToMain()
            }, 500)
        } else {
            val dialog = PrivacyPolicyFragment()
            dialog.show(supportFragmentManager, "")

            dialog.setOnCloseListener(object : PrivacyPolicyFragment.OnCloseListener {
                override fun onClose() {
                    // Consent is saved before the SDK setup, so the next launch skips the dialog.
                    isAgree = true
                    // Initialize analytics after user explicitly agrees
                    UMConfigure.setLogEnabled(false)
                    // preInit uses the channel from the manifest meta-data, while init below takes
                    // the channel held by APP.
                    UMConfigure.preInit(applicationContext, "YOUR_UMENG_APP_KEY", getUmengChannel())
                    val builder = ShareConfigBuilder()
                    builder.setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
                    builder.setWeChat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                    builder.setFileProvider("${packageName}.fileprovider")
                    builder.init(applicationContext)
                    UMConfigure.init(this@SplashActivity, "YOUR_UMENG_APP_KEY", APP.getInstance().channel, UMConfigure.DEVICE_TYPE_PHONE, null)
                    // 选用 MobClickCommon 的手动页面统计方法
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)

                    goToMain()
                }
            })
        }
    }

    override fun createViewModel(): MineViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(MineViewModel::class.java)).get(MineViewModel::class.java)
    }

    override fun isTopViewVisible(): Boolean = false

    override fun initData() {
        super.initData()
        viewModel?.loadAboutInfo()
    }

    private fun update(state: RequestState<AboutState>) {
        // Only Success states are passed on; any other state is ignored here.
        if (state is RequestState.Success) {
            val aboutState: AboutState = state.value
            handleResult(aboutState)
        }
    }
    private fun handleResult(state: AboutState) {
        val aboutState: AboutState = state
        val isLoaded = aboutState is AboutState.AboutLoaded
    }

    private fun goToMain() {
        navigateTo(MainActivity::class.java)
    }
    // Launch the given activity and mark navigation as in-progress
    private fun navigateTo(target: Class<*>) {
        startActivity(Intent(this, target))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // onStop reads this flag, so the splash finishes only after it has launched the next
        // screen and been covered by it.
        navigated = true
    }


    override fun onStop() {
        super.onStop()
        // Stopping without having navigated, e.g. pressing Home while the privacy dialog is open,
        // keeps the splash alive for when the user returns.
        if (navigated) finish()
    }

}
