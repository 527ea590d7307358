/*
 * Phone-number login screen: it fills the phone field from the saved preference and then from the
 * launching intent. It shows the login button's ready look only when the number passes
 * PhoneUtils.isPhoneNumber and the agreement checkbox is ticked. Tapping login checks the number,
 * asks for agreement through LoginTintFragment if needed, then opens AuthCodeFragment. View-model
 * results arrive through loginState into handleRequestState, which sends status text to a toast
 * and AuthState values to the success or loading-dialog handling. On success the phone is saved,
 * user info is broadcast and the screen finishes.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityLoginBinding
import permission.PermissionHelper
import app.state.AuthState
import app.state.ResultState
import app.utils.AppUtils
import app.utils.PhoneUtils
import app.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_login.*
import yc.com.common.ext.singleClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.UserInfo
import yc.com.building.ui.fragment.AuthCodeFragment
import yc.com.building.ui.fragment.LoginTintFragment
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.Preference
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {
    /**
     * Backed by Preference under key "phone" with an empty default; reading it fills the field in
     * initViews, and assigning it in onLoginSuccess stores the number.
     */
    private var phone: String by Preference("phone", "")
    /**
     * Set from the "is_logout" extra; when true, a successful login starts MainActivity before
     * finishing, otherwise the screen only finishes.
     */
    private var isLogout = false
    private val helper = PermissionHelper()
    override fun getLayoutId(): Int {
        return R.layout.activity_login//布局id
    }

    override fun initViews() {
        hideDivider()
        // Observed first in initViews, so results from both one-key login and the code-login
        // user-info fetch reach handleRequestState while the activity is started.
        viewModel?.loginState?.observe(this, Observer(::handleRequestState))
        tv_app_name.text = AppUtils.getAppName(this)
        // Each event on this channel shows a success toast and asks the view model for user info;
        // observeEvent ties the subscription to this activity's lifecycle.
        LiveDataBus.Companion.getInstanceLazy().getChannel("code_login_success", String::class.java).observeEvent(this@LoginActivity, Observer  {
            ToastUtils.show("登录成功")
            viewModel?.getUserInfo()
        })
        // The saved phone is applied first with the cursor at its end; a non-null "login_mobile"
        // extra then overwrites it, so a number passed by the launcher wins.
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone)
            et_phone.setSelection(phone.length)
        }
        var loginMobile = intent.getStringExtra("login_mobile")
        isLogout = intent.getBooleanExtra("is_logout",false)
        if(loginMobile!=null){
            et_phone.setText(loginMobile)
        }
        // Listeners are bound after the fill-in, so the setText calls above do not run
        // updateLoginButton.
        bindListeners()
    }

    override fun createViewModel(): LoginViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(LoginViewModel::class.java))
            .get(LoginViewModel::class.java)
    }


    private fun getHelper(): PermissionHelper {
        return helper
    }

    private fun bindListeners() {
        // Recomputes the button look on every edit from the trimmed text and the current checkbox
        // state; the other two TextWatcher callbacks are required by the interface and do nothing.
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val phone = s.toString().trim();
                updateLoginButton(phone,cb.isChecked)
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // The click handler repeats the checks itself: an invalid number only shows a toast,
        // otherwise the user must agree before AuthCodeFragment opens for the trimmed number.
        tv_login_btn.singleClick {
            val phone = et_phone.text.toString().trim()
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@singleClick
            }
            // Without agreement the tint dialog is shown instead; its callback ticks the box and
            // then opens the same code dialog, so both paths end in one AuthCodeFragment call.
            if (!cb.isChecked) {
                LoginTintFragment {
                    cb.isChecked = true
                    hideKeyboard()
                    AuthCodeFragment.newInstance(phone).show(supportFragmentManager, "")
                }.show(supportFragmentManager, "")
                return@singleClick
            }
            hideKeyboard()
            AuthCodeFragment.newInstance(phone).show(supportFragmentManager, "")
        }
        tv_user_protocol.singleClick {//用户协议
            WebActivity.start(this, "用户协议", getPolicyText("http://www.host.example/yjyonghu.html",2))
        }
        tv_private_policy.singleClick {//查看隐私政策
            WebActivity.start(this, "隐私政策", getPolicyText("http://www.host.example/yjyinsi.html",1))
        }
        // Also fires for the tick set in LoginTintFragment's callback, so the button look follows
        // that change too.
        cb.setOnCheckedChangeListener { _, isChecked ->
            val phone = et_phone.text.toString().trim()
            updateLoginButton(phone,isChecked)
        }
        // Starts one-key login; its progress comes back as PhoneLoginState and drives the loading
        // dialog in updateLoginState.
        tv_fast_login.singleClick {
            viewModel?.initOneKeyLogin()
        }
        tv_user_info_intro.singleClick {
            WebActivity.start(this, "", "file:android_asset/user.html")
        }
    }

    /**
     * Returns the about-info text for the chosen kind, or defaultValue when about info or the
     * field is null or empty; for example, type 1 with yinsi "" returns defaultValue. Any type
     * other than 1 reads yonghu.
     */
    private fun getPolicyText(defaultValue:String,type:Int): String{
        val info = AboutInfoManager.Companion.getInstanceLazy().getAboutInfo()
        //1隐私政策 2用户协议
        val content = if(type == 1){info?.yinsi}else{info?.yonghu}
        return if(TextUtils.isEmpty(content)){
            defaultValue
        }else{
            content ?: defaultValue
        }
    }

    /**
     * CHECKING and WAITING show the shared loading dialog with a message, EVOKESUCCESS and FAILED
     * dismiss it, and null does nothing; on this screen a failure leaves the user here.
     */
    private fun updateLoginState(loginState: PhoneNumLoginState?) {
        when (loginState) {
            is PhoneNumLoginState.CHECKING -> loadingDialog?.showDialog("检查环境中...")
            is PhoneNumLoginState.WAITING -> loadingDialog?.showDialog("开启一键登录...")
            is PhoneNumLoginState.EVOKESUCCESS -> loadingDialog?.dismissDialog()
            is PhoneNumLoginState.FAILED -> {
                loadingDialog?.dismissDialog()
            }
        }
    }

    /**
     * Only LoginSucceeded and PhoneLoginState are handled; any other AuthState, or null, is
     * ignored here.
     */
    private fun handleLoginEvent(authState: AuthState?) {
        when (authState) {
            is AuthState.LoginSucceeded -> onLoginSuccess()
            is AuthState.PhoneLoginState -> updateLoginState(authState.loginState)
        }
    }

    /**
     * Changes only the background; the button stays clickable either way.
     */
    private fun updateLoginButton(phone: String, isChecked: Boolean) {
        if (PhoneUtils.isPhoneNumber(phone) && isChecked) {
            tv_login_btn.background = ContextCompat.getDrawable(this, R.drawable.shape_yellow)
        } else {
            tv_login_btn.background = ContextCompat.getDrawable(this, R.drawable.shape_yellow1)
        }
    }

    private fun showToast(text: String?) {
        ToastUtils.show(text)
    }

    private fun onLoginSuccess() {
        // Kept for the next login screen to prefill.
        phone = et_phone.text.toString().trim()
        // Publishes the stored user info on "user_info_change" before isLogout decides whether
        // MainActivity is started.
        LiveDataBus.Companion.getInstanceLazy().getChannel("user_info_change", UserInfo::class.java).setValue(
            UserInfoManager.Companion.getInstanceLazy().getUserInfo())
        if (isLogout) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    /**
     * Status carries toast text and Success carries an AuthState; other ResultState kinds are
     * ignored.
     */
    private fun handleRequestState(state: ResultState<AuthState>) {
        when (state) {
            is ResultState.Status -> showToast(state.text)
            is ResultState.Success -> handleLoginEvent(state.value)
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code to the PermissionHelper held for this activity's lifetime,
        // after the base handling.
        getHelper().onRequestPermissionsResult(this@LoginActivity,requestCode)
    }

    companion object Launcher {
        /**
         * Writes the "is_logout" and "login_mobile" extras that initViews reads; with a null
         * context nothing is started.
         */
        fun start(context: Context?, isLogout: Boolean, mobile: String?) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("is_logout",isLogout)
            intent.putExtra("login_mobile",mobile)
            context?.startActivity(intent)
        }
    }
}
