/*
 * Binds a new phone number to the current user in three steps: a locally drawn captcha, an SMS
 * code requested for the entered number, then a bind request. The expected captcha text is kept in
 * the verifyCode field and replaced each time a new image loads, so only the latest image's code
 * is accepted. Replies from UserActionViewModel arrive through update. SessionToken means the SMS
 * was sent and starts the countdown, and SessionFailure carries the phone number that is stored in
 * the shared user info before the screen closes.
 */
package yc.com.building.ui.activity

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.bind_phone.*
import yc.com.common.ext.setDebouncedClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.BindPhoneBinding
import app.state.ResultState as RequestState
import app.state.SessionState
import yc.com.building.utils.CaptchaManager
import app.utils.ToastUtils
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.UserActionViewModel

/**
 * *********************************
 * 绑定新手机号码
 * *********************************
 */
class BindPhoneActivity : BaseActivity<UserActionViewModel, BindPhoneBinding>() {

    // 验证码
    private var verifyCode: String = ""

    override fun getLayoutId(): Int {
        return R.layout.bind_phone
    }

    override fun createViewModel(): UserActionViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(UserActionViewModel::class.java)).get(UserActionViewModel::class.java)
    }

    override fun initViews() {
        setTitle("绑定新手机")

        viewModel?.observeState()?.observe(this, Observer(::update))

        iv.setImageBitmap(loadCaptcha())

        initListener()
    }

    /**
     * 初始化验证码
     */
    private fun loadCaptcha(): Bitmap {
        val captchaManager = CaptchaManager.getInstance()
        val bitmap = captchaManager.getBitmap()
        // 获取验证码
        verifyCode = captchaManager.getCode()

        // The code read above overwrites verifyCode, so an answer typed for an older image fails
        // the next-step check.
        return bitmap
    }

    /**
     * 初始化控件监听事件
     */
    private fun initListener() {
        // 点击下一步
        tv_next.setDebouncedClick {
            // The phone number gets no local check here. It is trimmed and passed to bindPhone and
            // sendSms as typed.
            val uphone = et_phone.text.toString().trim()
            // This local shadows the field, so the comparison below reaches the stored captcha
            // through this.verifyCode.
            val verifyCode = et_verifyCode.text.toString().trim()
            val smsCode = et_smsCode.text.toString().trim()

            if (verifyCode.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setDebouncedClick
            }

            // Both sides are uppercased, so typing xy7q matches a stored XY7Q.
            if (!TextUtils.equals(verifyCode.toUpperCase(), this.verifyCode.toUpperCase())) {
                ToastUtils.show("请输入正确验证码")
                return@setDebouncedClick
            }

            if (smsCode.isEmpty()) {
                ToastUtils.show("请输入动态码")
                return@setDebouncedClick
            }

            // 绑定手机号码
            viewModel?.bindPhone(uphone, smsCode)
        }

        // 加载验证码
        iv.setDebouncedClick {
            iv.setImageBitmap(loadCaptcha())
        }

        // 发送短信
        tv_sms_code.setDebouncedClick {
            val uphone = et_phone.text.toString().trim()
            // newmobile is passed as the SMS type, and sending needs no captcha check first.
            viewModel?.sendSms(uphone, "newmobile")
        }
    }

    private fun update(state: RequestState<SessionState>) {
        when (state) {
            is RequestState.Status -> {
                // Every Status, whatever its code, is only shown as a toast.
                ToastUtils.show(state.text)
            }
            is RequestState.Success -> {
                handleResult(state.value)
            }
        }
    }

    private fun handleResult(state: SessionState) {
        when (state) {
            is SessionState.SessionToken -> {
                onSmsSent(state.message)
            }
            //保存手机号码
            is SessionState.SessionFailure -> saveMobile(state.phone)
        }

    }

    /**
     * Shows the server's message and starts the resend countdown on the SMS button.
     */
    private fun onSmsSent(it: String) {
        ToastUtils.show(it)
        startCountdown(tv_sms_code)
    }

    /**
     * 保存手机号码
     */
    private fun saveMobile(mobile: String?) {
        // 获取全局用户信息
        val userInfo = UserInfoManager.getInstanceLazy().getUserInfo()
        // When no user info is stored, the assignment is skipped and setUserInfo is still called
        // with null.
        userInfo?.mobile = mobile
        // 将新的用户信息保存起来
        UserInfoManager.getInstanceLazy().setUserInfo(userInfo)

        // Closes without setting a result, so earlier screens see the change only through the
        // saved user info.
        finish()
    }
}
