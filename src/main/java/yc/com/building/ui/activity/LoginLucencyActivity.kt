/*
 * Starts one-key login as soon as the views are set up and then only waits for its outcome.
 * loginState feeds handleRequestState, which toasts status text and passes AuthState values to
 * handleLoginEvent. Success broadcasts user info and finishes; a FAILED phone state or an Idle
 * state hands off to LoginActivity with the stored mobile number. Three flags record which outcome
 * came, so onResume can close the screen when the user comes back with only progress received.
 */
package yc.com.building.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActivityLoginLucencyBinding
import app.state.AuthState
import app.state.ResultState
import app.utils.ToastUtils
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.UserInfo
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel

class LoginLucencyActivity : BaseActivity<LoginViewModel, ActivityLoginLucencyBinding>() {
    /**
     * Set in handleLoginEvent by any PhoneLoginState, by LoginSucceeded and by Idle; these flags
     * only ever change from false to true.
     */
    private var stateReceived = false
    private var loginSucceeded = false
    private var loginFailed = false
    /**
     * The first onResume follows creation, so a count above 1 means the activity came back to the
     * foreground.
     */
    private var resumeCount = 0

    override fun createViewModel(): LoginViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(LoginViewModel::class.java))
            .get(LoginViewModel::class.java)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_login_lucency
    }

    override fun initViews() {
        hideDivider()
        viewModel?.loginState?.observe(this, Observer(::handleRequestState))
        // Called after the observer is attached, so the first progress states are not missed.
        viewModel?.initOneKeyLogin()
    }

    private fun updateLoginState(loginState: PhoneNumLoginState?) {
        when (loginState) {
            is PhoneNumLoginState.CHECKING -> loadingDialog?.showDialog("检查环境中...")
            is PhoneNumLoginState.WAITING -> loadingDialog?.showDialog("开启一键登录...")
            is PhoneNumLoginState.EVOKESUCCESS -> loadingDialog?.dismissDialog()
            is PhoneNumLoginState.FAILED -> {
                loadingDialog?.dismissDialog()
                // A failed one-key attempt falls back to the phone-number screen.
                returnToLogin()
            }
        }
    }
    private fun handleLoginEvent(authState: AuthState?) {
        when (authState) {
            is AuthState.LoginSucceeded -> {
                loginSucceeded = true
                onLoginSuccess()
            }
            is AuthState.PhoneLoginState -> {
                stateReceived = true
                updateLoginState(authState.loginState)
            }
            is AuthState.Idle -> {
                loginFailed = true
                // Idle counts as failure and takes the same fallback.
                returnToLogin()
            }
        }
    }
    private fun showToast(text: String?) {
        ToastUtils.show(text)
    }

    private fun onLoginSuccess() {
        val name = "user_info_change"
        LiveDataBus.Companion.getInstanceLazy().getChannel(name, UserInfo::class.java).setValue(
            UserInfoManager.Companion.getInstanceLazy().getUserInfo())
        finish()
    }

    private fun returnToLogin() {
        // 转到手机号登录页
        val mobile = UserInfoManager.Companion.getInstanceLazy().getUserInfo()?.mobile
        LoginActivity.start(this,isLogout = false,mobile = mobile)
        finish()
    }

    private fun handleRequestState(state: ResultState<AuthState>) {
        when (state) {
            is ResultState.Status -> showToast(state.text)
            is ResultState.Success -> handleLoginEvent(state.value)
        }
    }

    override fun isTopViewVisible():Boolean{
        return false
    }

    override fun onResume() {
        super.onResume()

        // Example: creation gives count 1 and nothing happens; after a WAITING state the user
        // leaves and returns, so count 2, stateReceived is true and there is no outcome, and the
        // screen finishes without opening LoginActivity.
        resumeCount++

        // 再次回到前台时，若已收到一键登录状态但既未成功也未失败，则关闭页面
        if (resumeCount > 1 && stateReceived && !loginSucceeded && !loginFailed) {
            finish()
        }
    }
}
