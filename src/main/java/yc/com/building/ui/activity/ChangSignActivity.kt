/*
 * Lets the user edit the personal signature. The field is prefilled from UserInfoManager, the save
 * action sends only the signature through ChangeUserInfoViewModel, and the reply arrives in
 * update. A LoggedIn reply with a user returns the trimmed text to the calling screen under the
 * "sign" extra with RESULT_OK and closes the screen, while a Status reply is shown as a toast.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.chang_sign.*
import yc.com.common.ext.setDebouncedClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ChangSignBinding
import yc.com.building.model.bean.UserInfo
import app.state.ResultState as RequestState
import app.state.UserState
import app.utils.ToastUtils
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.ChangeUserInfoViewModel

/**
 * *********************************
 * 修改用户个性签名
 * *********************************
 */
class ChangSignActivity : BaseActivity<ChangeUserInfoViewModel, ChangSignBinding>() {

    companion object {
        /**
         * Launches for a result with request code UserInfo.InfoState.change_sign. If the context
         * is not a BaseActivity, the safe cast yields null and nothing starts.
         */
        fun start(context: Context) {
            val intent = Intent(context, ChangSignActivity::class.java)
            (context as? BaseActivity<*, *>)?.startActivityForResult(intent, UserInfo.InfoState.change_sign)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chang_sign
    }

    override fun createViewModel(): ChangeUserInfoViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(ChangeUserInfoViewModel::class.java)).get(ChangeUserInfoViewModel::class.java)
    }

    override fun initViews() {
        setTitle("个性签名")

        setRightName("保存")

        viewModel?.getChangeState()?.observe(this, Observer(::update))

        // 加载已有数据
        val userInfo = UserInfoManager.getInstanceLazy().getUserInfo()
        et_personal_sign.setText(userInfo?.signature)
        // Puts the cursor after the existing text. This is skipped when no signature is stored.
        userInfo?.signature?.let { t -> et_personal_sign.setSelection(t.length) }

        // 点击保存，更新用户信息
        tv_right_name.setDebouncedClick {
            // 更新个性签名
            val signature = et_personal_sign.text.toString().trim()
            // 个性签名为空
            if (TextUtils.isEmpty(signature)) {
                // Input that is empty after trimming, such as three spaces, is rejected before any
                // request is made.
                ToastUtils.show("个性签名不能为空...")
                return@setDebouncedClick
            }

            // Only the last argument carries a value; the other four are passed as null.
            viewModel?.updateUserInfo(null, null, null, null, signature)
        }
    }

    private fun update(result: RequestState<UserState>) {
        when (result) {
            is RequestState.Success -> {
                handleUserState(result.value)
            }
            is RequestState.Status -> {
                showError(result.text)
            }
        }
    }

    private fun handleUserState(result: UserState) {
        when (result) {
            is UserState.LoggedIn -> {
                saveSignature(result.user)
            }
        }
    }

    private fun saveSignature(userInfo: UserInfo?) {
        // A LoggedIn state with a null user does nothing and leaves the screen open.
        userInfo?.let {
            // The returned signature is read again from the edit box rather than from the server's
            // user object, so the caller receives whatever the box holds when the reply arrives.
            val signature = et_personal_sign.text.toString().trim()
            // 将个签带给前页面
            setResult(RESULT_OK, intent.putExtra("sign", signature))
            finish()
        }
    }

    private fun showError(it: String?) {
        ToastUtils.show(it)
    }
}
