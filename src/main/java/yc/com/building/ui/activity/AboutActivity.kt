/*
 * Shows the about screen from MineViewModel's mine-state LiveData: website, QQ group, email, legal
 * pages and version status. initViews registers the observer and click handlers, and initData then
 * requests about info. Results arrive in update, which toggles loading and routes AboutLoaded or
 * AppVersionLoaded payloads to the display methods. Loaded about info is kept in nullable fields
 * that later clicks read through pickNonEmpty, so a click made before loading finishes falls back
 * to the default. A version check compares the server version code with the installed one and
 * offers an upgrade dialog when the server's is higher. It stores the server code in MMKV so the
 * next visit can mark the version row before any check.
 */
package yc.com.building.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tencent.mmkv.MMKV
import yc.com.building.R
import yc.com.building.base.APP
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MineBinding
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.VersionInfo
import permission.PermissionHelper
import app.state.AboutState
import app.state.ResultState as RequestState
import yc.com.building.ui.dialog.UpgradeAppFragment
import yc.com.building.ui.view.MineItemLayout
import app.utils.AppUtils
import app.utils.ContactHelper
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.MineViewModel
import yc.com.common.ext.setOnClickListeners

class AboutActivity : BaseActivity<MineViewModel, MineBinding>() {

    /**
     * Created lazily; the same instance is handed to the upgrade dialog and receives
     * onRequestPermissionsResult, so permission results reach the helper the dialog uses.
     */
    private val permissionHelper by lazy {
        PermissionHelper()
    }

    /**
     * These fields stay null until showAboutInfo fills them, and each click handler substitutes a
     * default through pickNonEmpty.
     */
    private var email: String? = null
    private var websiteUrl: String? = null
    private var privacyUrl: String? = null
    private var qqKey: String? = null
    private var userProtocolUrl: String? = null

    override fun createViewModel(): MineViewModel {
        // ReflectiveFactory builds MineViewModel from its class, and ViewModelProvider scopes it
        // to this activity so it survives configuration changes.
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(MineViewModel::class.java)).get(MineViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_of_about
    }

    override fun initViews() {
        setTitle("")
        //网络请求结果监听
        viewModel?.observeMineState()?.observe(this@AboutActivity, Observer(this@AboutActivity::update))
        //应用名称和版本号
        findViewById<TextView>(R.id.tv_about_name).text = AppUtils.getAppName(this@AboutActivity)
        // MAX_VERSION_CODE is written by showVersionInfo and reads as 0 when no check has saved
        // it. For example, a saved 12 against an installed 10 takes the first branch, while a
        // saved 10 shows the installed versionName.
        val maxVersion = MMKV.defaultMMKV()?.getInt("MAX_VERSION_CODE", 0)
        if (maxVersion != null && maxVersion > AppUtils.getPackageInfo(this@AboutActivity, packageName).versionCode) {
            findViewById<MineItemLayout>(R.id.mil_about_versions).setSubName("")
        } else {
            findViewById<MineItemLayout>(R.id.mil_about_versions).setSubName("" + AppUtils.getPackageInfo(this@AboutActivity, packageName).versionName)
        }
        //隐私政策
        findViewById<TextView>(R.id.tv_private_policy).setOnClickListeners {
            WebActivity.start(this@AboutActivity, "", pickNonEmpty(privacyUrl, ""))
        }
        //用户注册协议
        findViewById<TextView>(R.id.tv_user_protocol).setOnClickListeners {
            WebActivity.start(this@AboutActivity, "", pickNonEmpty(userProtocolUrl, ""))
        }
        //更新
        findViewById<MineItemLayout>(R.id.mil_about_versions).setOnClickListeners {
            viewModel?.loadVersionInfo()
        }
        //官网
        findViewById<MineItemLayout>(R.id.mil_about_website).setOnClickListeners {
            WebActivity.start(this@AboutActivity, "", pickNonEmpty(websiteUrl, ""))
        }
        //检查更新
        findViewById<TextView>(R.id.tv_check_version).setOnClickListeners {
            viewModel?.loadVersionInfo()
        }
        //QQ群
        findViewById<MineItemLayout>(R.id.mil_about_qq).setOnClickListeners {
            // joinQqGroup returns false when the group cannot be opened, and only then is the
            // toast shown.
            if (!ContactHelper.joinQqGroup(this@AboutActivity, pickNonEmpty(qqKey, ""))) {
                ToastUtils.show("未安装手Q或安装的版本不支持")
            }
        }
        //邮箱
        findViewById<MineItemLayout>(R.id.mil_about_email).setOnClickListeners {
            // The email is copied to the clipboard as plain text labelled email rather than opened
            // in a mail app.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("email", pickNonEmpty(email, ""))
            clipboard.setPrimaryClip(clipData)
            ToastUtils.show("邮箱复制成功")
        }
    }

    /**
     * TextUtils.isEmpty is true for null and for zero-length strings, so both return default. For
     * example, a null privacyUrl yields the default, while a loaded URL is returned unchanged.
     */
    private fun pickNonEmpty(s: String?, default: String?): String? {
        return if (TextUtils.isEmpty(s)) {
            default
        } else {
            s
        }
    }

    override fun initData() {
        //加载联系方式
        viewModel?.loadAboutInfo()
    }

    /**
     * Empty shows the loading indicator, Status hides it, and Success hands its value to
     * handleInfoState.
     */
    private fun update(aboutOrVersionState: RequestState<AboutState>) {
        when (aboutOrVersionState) {
            is RequestState.Empty -> showLoading()
            is RequestState.Success -> {
                handleInfoState(aboutOrVersionState.value)
            }
            is RequestState.Status -> hideLoading()
        }
    }

    private fun handleInfoState(aboutOrVersionState: AboutState?) {
        // Only the version branch hides loading itself; about info relies on a later Status to
        // hide it.
        if (aboutOrVersionState is AboutState.AboutLoaded) {
            showAboutInfo(aboutOrVersionState.about)
        } else if (aboutOrVersionState is AboutState.AppVersionLoaded) {
            hideLoading()
            showVersionInfo(aboutOrVersionState.version)
        }
    }

    /**
     * A null versionInfo does nothing. Otherwise the server code is saved to MMKV after either
     * branch, which is what initViews compares against next time.
     */
    private fun showVersionInfo(versionInfo: VersionInfo?) {
        versionInfo?.let {
            val packageInfo = AppUtils.getPackageInfo(this@AboutActivity, APP.getInstance().packageName)
            // For example, a server code of 12 against an installed 10 opens UpgradeAppFragment,
            // while 10 against 10 marks the row as already the latest version.
            if (it.version_code > packageInfo.versionCode) {
                findViewById<MineItemLayout>(R.id.mil_about_versions).setSubName("")
                UpgradeAppFragment(it, permissionHelper).show(supportFragmentManager, "")
            } else {
                findViewById<MineItemLayout>(R.id.mil_about_versions).setSubName("已是最新版本")
                ToastUtils.show("")
            }
            // 保存新版本号
            MMKV.defaultMMKV()?.putInt("MAX_VERSION_CODE", it.version_code)
        }
    }

    private fun showAboutInfo(aboutInfo: AboutInfo?) {
        aboutInfo?.let {
            findViewById<MineItemLayout>(R.id.mil_about_website).setSubName(aboutInfo.website)
            findViewById<MineItemLayout>(R.id.mil_about_qq).setSubName(aboutInfo.qq_group)
            findViewById<MineItemLayout>(R.id.mil_about_email).setSubName(aboutInfo.email)
            this.websiteUrl = "http://${aboutInfo.website}"
            this.qqKey = aboutInfo.qq_key
            this.userProtocolUrl = aboutInfo.yonghu
            this.privacyUrl = aboutInfo.yinsi
            this.email = aboutInfo.email
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper along with this activity and the requestCode, so it
        // can act on the request it issued.
        permissionHelper.onRequestPermissionsResult(this@AboutActivity, requestCode)
    }
}
