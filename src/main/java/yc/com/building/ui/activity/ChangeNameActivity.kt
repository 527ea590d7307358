/*
 * Lets the user edit their nickname and hands the new value back to the screen that launched it.
 * start passes in the current name, which prefills the field. On save, the trimmed text is
 * rejected with a toast if empty; otherwise it is sent to the view model. The observed change
 * state either shows a Status text or, on Success with a logged-in user, returns the name in the
 * result intent, writes it into the cached user info and finishes.
 */
package yc.com.building.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.activity_change_name.*
import yc.com.common.ext.singleClick
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityChangeNameBinding
import app.utils.ToastUtils
import yc.com.building.model.bean.UserInfo
import app.state.ResultState as RequestState
import app.state.UserState
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.ChangeUserInfoViewModel

class ChangeNameActivity : BaseActivity<ChangeUserInfoViewModel, ActivityChangeNameBinding>() {

    companion object {
        /**
         * 启动
         */
        fun start(context: Context, nickName: String?) {
            val intent = Intent(context, ChangeNameActivity::class.java)
            intent.putExtra("nick_name", nickName)
            // Only a BaseActivity context launches the screen; with any other context the method
            // returns without starting anything.
            if (context is BaseActivity<*, *>) {
                // The caller matches this request code in onActivityResult to read the new name.
                context.startActivityForResult(intent, UserInfo.InfoState.change_nick_name)
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_change_name

    override fun createViewModel(): ChangeUserInfoViewModel {
        return ViewModelProvider(
            this,
            BaseViewModel.ReflectiveFactory(ChangeUserInfoViewModel::class.java)
        )[ChangeUserInfoViewModel::class.java]
    }

    override fun initViews() {
        setTitle("修改昵称")
        setRightName("保存")

        viewModel?.getChangeState()?.observe(this, Observer(::update))

        var nickName = intent.getStringExtra("nick_name")
        et_nick_name.setText(nickName)
        // Puts the cursor after the prefilled name, for example at index 4 for a four-character
        // name; skipped when no name was passed.
        nickName?.let { et_nick_name.setSelection(it.length) }

        tv_right_name.singleClick {
            nickName = et_nick_name.text.toString().trim()
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.show("昵称不能为空...")
            } else {
                // Only the nickname argument is given; the other four are passed as null.
                viewModel?.updateUserInfo(null, nickName, null, null, null)
            }
        }
    }

    /**
     * States other than Success and Status fall through the when and are ignored.
     */
    private fun update(state: RequestState<UserState>) {
        when (state) {
            is RequestState.Success -> {
                handleUserState(state.value)
            }
            is RequestState.Status -> {
                showToast(state.text)
            }
        }
    }

    private fun handleUserState(userState: UserState) {
        when (userState) {
            is UserState.LoggedIn -> {
                finishWithNickName(userState.user)
            }
        }
    }

    /**
     * A null user leaves the screen open with no result set.
     */
    private fun finishWithNickName(userInfo: UserInfo?) {
        if (userInfo != null) {

            val s = et_nick_name.text.toString().trim()

            intent.putExtra("nick_name", s)
            // Reuses the launching intent, so the caller reads the new name from the same
            // nick_name extra it passed in.
            setResult(Activity.RESULT_OK, intent)

            saveNickName(s)

            finish()
        }
    }

    private fun saveNickName(s: String) {
        // Changes the cached user in place and stores it back through the manager's setter.
        val userInfo = UserInfoManager.getInstance().userInfo
        userInfo?.let {
            it.nickname = s
        }
        UserInfoManager.getInstance().userInfo = userInfo
    }

    private fun showToast(text: String?) {
        ToastUtils.show(text)
    }

}
