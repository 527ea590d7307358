/*
 * Identity check screen: the user's stored mobile number is shown masked in a read-only field, and
 * a locally generated captcha image is displayed while its code is kept for comparison. The next
 * button validates the typed captcha, case-insensitively, before the view model is asked to verify
 * the identity with the SMS code. The view model's state stream is routed through update and
 * handleVerifyResult to drive the loading indicator. SessionStarted opens BindPhoneActivity and
 * closes this screen, while SessionToken shows its message and starts the SMS button countdown.
 * initViews subscribes to that stream before it loads the captcha and wires the listeners.
 */
package yc.com.building.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.identity_auth.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.IdentityAuthBinding
import yc.com.building.utils.CaptchaManager
import app.utils.ToastUtils
import app.state.ResultState as RequestState
import app.state.SessionState
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.UserActionViewModel
import yc.com.common.ext.setClick
import java.util.Locale

/**
 * 身份验证
 */
class IdentityAuthActivity : BaseActivity<UserActionViewModel, IdentityAuthBinding>() {

    /**
     * Code of the captcha image currently shown; it is overwritten each time loadCaptcha runs, so
     * a tap on the image invalidates the previous answer.
     */
    private var verifyCode = ""
    /**
     * Full, unmasked number taken from user info; it stays empty if none is stored, and is what
     * sendSms and verifyIdentity receive.
     */
    private var mobile = ""

    override fun createViewModel(): UserActionViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(UserActionViewModel::class.java)).get(
            UserActionViewModel::class.java
        )
    }

    /**
     * Image and code are both read from the shared CaptchaManager in one step so the stored answer
     * always matches the bitmap returned.
     */
    private fun loadCaptcha(): Bitmap {
        val captchaManager = CaptchaManager.getInstance()
        val bitmap = captchaManager.bitmap
        verifyCode = captchaManager.code
        return bitmap
    }

    fun initListeners() {
        tv_next.setClick {
            // This local shadows the field of the same name; the stored captcha is reached through
            // this@IdentityAuthActivity below.
            val verifyCode = et_verifyCode.text.toString().trim()
            val smsCode = et_smsCode.text.toString().trim()
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show("请输入验证码")
                return@setClick
            }

            // Checks run in order: empty captcha, wrong captcha, empty SMS code. The first failure
            // toasts and returns without calling the view model. Both sides are uppercased, so
            // "ab3k" matches "AB3K".
            if (!TextUtils.equals(
                    verifyCode.uppercase(Locale.getDefault()),
                    this@IdentityAuthActivity.verifyCode.uppercase(Locale.getDefault())
                )
            ) {
                ToastUtils.show("请输入正确验证码")
                return@setClick
            }
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show("请输入动态码")
                return@setClick
            }
            viewModel?.verifyIdentity(mobile, smsCode)
        }
        iv.setClick {
            iv.setImageBitmap(loadCaptcha())
        }
        tv_sms_code.setClick {
            viewModel?.sendSms(mobile, "verify")
        }
    }

    fun handleVerifyResult(state: SessionState?) {
        when (state) {
            is SessionState.SessionToken -> {
                showMessageAndReset(state.message)
            }
            is SessionState.SessionStarted -> {
                navigateToBindPhone()
                hideLoading()
            }
            else -> {

            }
        }
    }

    fun showMessageAndReset(s: String?) {
        ToastUtils.show(s)
        startCountdown(tv_sms_code)
    }

    /**
     * Empty shows loading, Status hides it, and Success hands the value on; other states are
     * ignored, so a successful SessionToken leaves the loading indicator as it was.
     */
    private fun update(state: RequestState<SessionState>) {
        when (state) {
            is RequestState.Status -> {
                hideLoading()
            }
            is RequestState.Success -> {
                handleVerifyResult(state.value)
            }
            is RequestState.Empty -> {
                showLoading()
            }
            else -> {

            }
        }
    }

    fun navigateToBindPhone() {
        startActivity(Intent(this, BindPhoneActivity::class.java))
        finish()
    }

    override fun getLayoutId(): Int =R.layout.identity_auth

    override fun initViews() {
        setTitle("身份验证")
        // Masking keeps the first three and last four characters: "13812345678" becomes
        // "138****5678", and "12345" becomes "123****2345". Shorter than four leaves the field
        // empty, but the number is still stored.
        UserInfoManager.getInstanceLazy().userInfo?.run {
            var phone = ""
            mobile?.let {
                this@IdentityAuthActivity.mobile = it
                if (it.length >= 4) {
                    phone = it.substring(0,3)+"****"+it.substring(it.length - 4, it.length)
                }
            }
            et_phone.setText(phone)
            et_phone.isEnabled = false
            et_phone.isFocusable = false
        }
        viewModel?.observeState()?.observe(this, Observer { requestState: RequestState<SessionState> ->
            update(
                requestState
            )
        })
        iv.setImageBitmap(loadCaptcha())
        initListeners()
    }

}
