/*
 * Runs the account logout confirmation. It shows the current user's masked phone number, enables
 * the action button only while the checkbox is ticked, and then calls the view model's logout. It
 * observes loginState: Empty shows loading, Expired clears the stored user, posts on the
 * exit_login bus channel and finishes, and LoginError hides loading and shows the error text.
 */
package yc.com.building.ui.activity

import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import yc.com.common.ext.onSingleClick
import app.databinding.CheckItemBinding
import app.state.AuthState
import app.state.ResultState
import app.utils.ToastUtils
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.livedata.LiveDataBus
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel

class LogoutAccountActivity : BaseActivity<LoginViewModel, CheckItemBinding>() {

    /**
     * Mirrors the checkbox; the click handler also tests it, so logout is requested only while the
     * box is ticked.
     */
    private var agreed = false

    override fun getLayoutId() = R.layout.check_item

    override fun initViews() {
        setTitle("")
        viewModel?.loginState?.observe(this, ::handleLogoutState)
        UserInfoManager.getInstanceLazy().userInfo?.let {
            var phone = ""
            // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678".
            // Numbers shorter than 4 characters leave phone unset.
            it.mobile?.let { mobile ->
                if (mobile.length >= 4) {
                    phone = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4, mobile.length)
                }
            }
            val s = "${phone}后，以下信息将无法恢复"
            findViewById<TextView>(R.id.tv_info_tint).text = s
        }

        initListeners()
    }

    override fun createViewModel() = ViewModelProvider(this, BaseViewModel.ReflectiveFactory(LoginViewModel::class.java)).get(
        LoginViewModel::class.java
    )

    private fun initListeners() {
        // Ticking switches the button to button_shape and enables clicks; unticking restores
        // button_shape_user and disables them.
        findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.tv_logout).background = ContextCompat.getDrawable(this, R.drawable.button_shape)
                findViewById<TextView>(R.id.tv_logout).isClickable = true
                agreed = true
            } else {
                findViewById<TextView>(R.id.tv_logout).background = ContextCompat.getDrawable(this, R.drawable.button_shape_user)
                findViewById<TextView>(R.id.tv_logout).isClickable = false
                agreed = false
            }
        }

        findViewById<TextView>(R.id.tv_logout).onSingleClick {
            if (agreed) {
                viewModel?.logout()
            }
        }
    }

    private fun handleLogoutState(it: ResultState<AuthState>) {
        // Empty shows loading and Status is ignored, so loading is hidden only by the Expired and
        // LoginError branches.
        when (it) {
            is ResultState.Empty -> {
                showLoading()
            }
            is ResultState.Status -> {

            }
            is ResultState.Success -> {
                handleLogoutEvent(it.value)
            }
        }
    }

    private fun handleLogoutEvent(it: AuthState) {
        when (it) {
            is AuthState.Expired -> {
                hideLoading()
                logoutAndExit()
            }

            is AuthState.LoginError -> {
                hideLoading()
                showToast(it.errorMessage)
            }

            else -> {
            }
        }
    }

    private fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }

    /**
     * Local user info is cleared first, then other screens are told through the exit_login
     * channel, and then this screen closes.
     */
    private fun logoutAndExit() {
        UserInfoManager.getInstanceLazy().clear()
        LiveDataBus.getInstanceLazy().getChannel("exit_login", String::class.java).value = "exit_login"
        finish()
    }

}
