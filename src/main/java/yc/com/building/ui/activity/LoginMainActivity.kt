/*
 * Runs the login screen by reacting to the view model's login state: status results become toasts,
 * one-key phone login progress drives a loading dialog, and a successful login closes the
 * activity. On start it asks for READ_PHONE_STATE and, if granted, reads the SIM line number,
 * stores it in the "phone" preference and hands it to the view model. A success signal on the
 * code_login_success bus channel makes the view model fetch user info. The agreement links open
 * web pages with URLs taken from the cached about info, and the checkbox state goes to the view
 * model.
 */
package yc.com.building.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import yc.com.common.ext.onSingleClick
import app.building.core.databinding.LoginMainBinding
import permission.PermissionHelper
import app.state.AuthState
import app.state.ResultState
import app.utils.AppUtils
import app.utils.ToastUtils
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.utils.AboutInfoManager
import yc.com.building.utils.Preference
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel

class LoginMainActivity : BaseActivity<LoginViewModel, LoginMainBinding>() {

    /**
     * Backed by the "phone" preference key, so the assignment in setPhone writes the number to
     * storage.
     */
    private var phonePreference by Preference("phone","")
    /**
     * Lazy, but still one instance: the same helper that makes the request also receives the
     * forwarded results in onRequestPermissionsResult.
     */
    private val permissionHelper by lazy { PermissionHelper() }

    override fun getLayoutId(): Int = R.layout.login_main

    override fun initViews() {
        hideDivider()
        // Registered before the permission request, so the phone number pushed to the view model
        // and any later state reach handleRequestState.
        viewModel?.loginState?.observe(this, ::handleRequestState)
        //tv_app_name
        findViewById<TextView>(R.id.tv_app_name).text = AppUtils.getAppName(this)
        // A code login elsewhere reports success on this channel, and the activity responds by
        // asking the view model for user info.
        LiveDataBus.getInstanceLazy().getChannel("code_login_success", String::class.java)
            .observeEvent(this, Observer<String> {
                showToast("")
                viewModel?.getUserInfo()
            })

        requestPhonePermission()
        initListeners()
    }


    /**
     * The lint suppression covers line1Number, which needs the permission; it is read only inside
     * onGranted.
     */
    @SuppressLint("MissingPermission")
    private fun requestPhonePermission(){
        permissionHelper.setPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE))
        permissionHelper.request(this, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                val mTelephonyMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // the line number is null when the SIM does not provide one
                val phone = mTelephonyMgr.line1Number ?: return
                val phone1 = phone.replace(Regex(""),"")
                // The number is saved first and then pushed to the view model; a denied request
                // leaves both unchanged.
                this@LoginMainActivity.setPhone(phone1)
                Log.e("TAG", "initViews: $phone" )
                viewModel?.setPhoneNumber(phone1)
            }

            override fun onDenied() {

            }
        })
    }

    override fun createViewModel(): LoginViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(LoginViewModel::class.java)).get(
            LoginViewModel::class.java
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the request code to the helper that started the request in requestPhonePermission.
        permissionHelper.onRequestPermissionsResult(this, requestCode)
    }

    /**
     * 状态 事件 处理
     * */
    private fun handleRequestState(it: ResultState<AuthState>) {
        // Empty is ignored, Status shows its text, and Success is unwrapped into an AuthState.
        when (it) {
            is ResultState.Empty -> {

            }
            is ResultState.Status -> {
                showToast(it.text)
            }

            is ResultState.Success -> {
                handleLoginEvent(it.value)
            }
        }
    }

    private fun handleLoginEvent(it: AuthState) {
        // Only LoginSucceeded and PhoneLoginState act; any other AuthState does nothing here.
        when (it) {
            is AuthState.LoginSucceeded -> {
                closePage()
            }

            is AuthState.PhoneLoginState -> {
                handleLoginState(it.loginState)
            }
        }
    }

    private fun handleLoginState(it: PhoneNumLoginState) {
        // CHECKING and WAITING open the loading dialog, and EVOKESUCCESS and FAILED close it.
        // Other states leave it alone, so the dialog stays up until one of the closing states
        // arrives.
        when (it) {
            is PhoneNumLoginState.CHECKING -> {
                loadingDialog?.showDialog("")
            }

            is PhoneNumLoginState.WAITING -> {
                loadingDialog?.showDialog("开启一键登录...")
            }

            is PhoneNumLoginState.EVOKESUCCESS -> {
                loadingDialog?.dismissDialog()
            }

            is PhoneNumLoginState.FAILED -> {
                loadingDialog?.dismissDialog()
            }

            else -> {

            }
        }
    }


    private fun closePage() {
        finish()
    }

    /**
     * 初始化
     * */
    private fun initListeners() {
        findViewById<TextView>(R.id.tv_user_protocol).onSingleClick {
            // Type 2 picks the yonghu field of the about info, and type 1 picks the yinsi field.
            WebActivity.start(this@LoginMainActivity, "", resolveAgreement("", 2))
        }

        findViewById<TextView>(R.id.tv_private_policy).onSingleClick {
            WebActivity.start(this@LoginMainActivity, "", resolveAgreement("", 1))
        }

        // The view model holds the agreement flag; the activity keeps no copy.
        findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener { _, isChecked ->
            viewModel?.setAgreementChecked(isChecked)
        }

        findViewById<RelativeLayout>(R.id.rl_back).onSingleClick {
            onSupportNavigateUp()
        }
    }

    /**
     * Reads the cached AboutInfo on each call. A null info or an empty field returns default, so
     * the !! runs only on a non-empty string; for example, type 1 with an empty yinsi returns
     * default.
     */
    private fun resolveAgreement(default: String, type: Int): String {
        val info: AboutInfo? = AboutInfoManager.getInstanceLazy().aboutInfo
        return if (type == 1) {
            val url = info?.yinsi
            if (TextUtils.isEmpty(url)) default else url!!
        } else {
            val url = info?.yonghu
            if (TextUtils.isEmpty(url)) default else url!!
        }
    }

    private fun setPhone(phone: String) {
        phonePreference = phone
    }

    private fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }


    override fun isTopViewVisible() = true


    /**
     * The nav host's back stack is tried first; the activity finishes only when it cannot go up.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()) return true
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    fun hideKeyboard() {
        val v = currentFocus
        if (v != null) {
            val inputManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
