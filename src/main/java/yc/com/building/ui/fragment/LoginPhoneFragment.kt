/*
 * Collects a phone number and lets the user continue to code entry only when the number is valid
 * and the agreement flag is true. The flag comes from a LiveData on the LoginViewModel shared with
 * the host activity and is cached in `agreed`. Both that observer and the text watcher call
 * updateLoginButton, so the button's background follows both inputs. The background only changes
 * how the button looks, so the click handler checks both conditions again before it opens
 * AuthCodeFragment with the trimmed number.
 */
package yc.com.building.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.SearchBinding
import app.utils.PhoneUtils
import app.utils.ToastUtils
import yc.com.common.ext.ViewUtils
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.ui.activity.LoginMainActivity
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel

class LoginPhoneFragment : BaseFragment<LoginViewModel, SearchBinding>() {
    /**
     * Stays false until the agreement LiveData first delivers a value, so a click before then is
     * rejected with the agreement toast.
     */
    private var agreed = false
    override fun getLayoutId(): Int = R.layout.fragment_login_phone

    override fun initViews() {
        viewModel?.let {
            // If getAgreementChecked returns null, no observer is attached and `agreed` never
            // leaves false.
            it.getAgreementChecked()?.observe(this, Observer { agreed ->
                this.agreed = agreed

                // 更新登录按钮状态
                val phone = phoneEditText.text.toString().trim()
                updateLoginButton(phone, agreed)
            })
        }
        initListeners()
    }

    /**
     * Looked up again on every access through requireView, so it throws if used before the view
     * exists or after it is destroyed.
     */
    val phoneEditText: EditText
        get() = requireView().findViewById(R.id.et_phone)
    val loginButton: TextView
        get() = requireView().findViewById(R.id.tv_login_btn)

    override fun createViewModel(): LoginViewModel {
        // Scoped to requireActivity, so every fragment of the same activity that uses this
        // provider gets this same LoginViewModel instance.
        return ViewModelProvider(
            requireActivity(),
            BaseViewModel.ReflectiveFactory(LoginViewModel::class.java)
        ).get(LoginViewModel::class.java)
    }

    private fun initListeners() {
        // 监听手机号输入
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trimmed so that leading or trailing spaces do not fail the phone check, matching
                // the trimming done in the observer and the click handler.
                val phone = s.toString().trim()
                updateLoginButton(phone, agreed)
            }
        })

        // 登录按钮点击
        ViewUtils.click(loginButton) {
            val phone = phoneEditText.text.toString().trim()

            // The phone check runs first, so an invalid number with the box unticked shows only
            // the "enter a correct phone number" toast.
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@click
            }

            if (!agreed) {
                ToastUtils.show("请先勾选下方的选择框才能进行登录操作")
                return@click
            }

            (activity as LoginMainActivity).hideKeyboard()
            // 跳转到验证码页面
            AuthCodeFragment.newInstance(phone).show(childFragmentManager,"")
        }


    }

    /**
     * Both conditions must hold: a valid number with isAgreed false still gets the disabled
     * drawable.
     */
    private fun updateLoginButton(phone: String, isAgreed: Boolean) {
        if (PhoneUtils.isPhoneNumber(phone) && isAgreed) {
            loginButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.selector_login_btn_enabled)
        } else {
            loginButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.selector_login_btn_disabled)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData() {

    }


}
