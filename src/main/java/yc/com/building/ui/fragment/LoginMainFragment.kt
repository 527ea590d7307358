/*
 * Login entry screen that shares LoginViewModel with its host activity, so values set elsewhere in
 * that activity reach this fragment. It observes the phone number and shows it masked. It also
 * observes the agreement checkbox state to switch the login button. updateLoginButton stores that
 * state in the button's tag, which the click handler reads: unchecked shows a toast, checked
 * starts one-key login. The other-login link navigates to the loginFragment destination.
 */
package yc.com.building.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.databinding.LoginMainFragmentBinding
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.LoginViewModel
import yc.com.common.ext.onThrottledClick

class LoginMainFragment : BaseFragment<LoginViewModel, LoginMainFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.login_main_fragment
    override fun createViewModel(): LoginViewModel {
        // Scoped to requireActivity() rather than the fragment, so other fragments of the activity
        // get the same instance.
        val loginViewModel = ViewModelProvider(requireActivity(), BaseViewModel.ReflectiveFactory(LoginViewModel::class.java)).get(
            LoginViewModel::class.java)
        return loginViewModel
    }
    override fun initViews() {
        viewModel?.getPhoneNumber()?.observe(this, object : Observer<String?> {
            override fun onChanged(phone: String?) {
                // For an 11-digit number the range is indices 3 to 6, so 13800001234 becomes
                // 138****1234.
                if (!TextUtils.isEmpty(phone)) {
                    // 将手机号倒数第8位到第5位替换为星号
                    val formattedPhone = phone?.replaceRange(phone.length - 8, phone.length - 4, "****")
                    (getViewById(R.id.tv_phone_num) as TextView).text = formattedPhone

                }
            }
        })
        viewModel?.getAgreementChecked()?.observe(this) { enabled ->
            updateLoginButton(enabled!!)
        }
        // Sets the tag before any observed value arrives, because the click handler casts the tag
        // to Boolean.
        updateLoginButton(false)
        initListeners()
    }
    private fun initListeners() {
        (getViewById(R.id.tv_other_login) as TextView).onThrottledClick {
            androidx.navigation.fragment.NavHostFragment.findNavController(this@LoginMainFragment).navigate(R.id.loginFragment)
        }
        (getViewById(R.id.tv_login_btn) as TextView).onThrottledClick { v: View ->
            val isEnabled = v.tag as Boolean
            // The tag here was written by updateLoginButton.
            if (!isEnabled) {
                ToastUtils.show("请先勾选下方的选择框才能进行登录操作")
                return@onThrottledClick
            }
            viewModel?.initOneKeyLogin()
        }

    }
    /**
     * Background and tag are set together, so the button's look always matches the click gate.
     */
    private fun updateLoginButton(enabled: Boolean) {
        (getViewById(R.id.tv_login_btn) as TextView).setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                if (enabled) R.drawable.bg_readed_blue else R.drawable.bg_readed_gray
            )
        )
        (getViewById(R.id.tv_login_btn) as TextView).setTag(enabled)
    }

    private var viewCache : HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Does nothing here; the observers registered in initViews drive this screen.
     */
    override fun loadData() {

    }

    /**
     * Caches the same way as in the headline fragments: with no view it returns null and caches
     * nothing.
     */
    fun getViewById(i: Int): View?{
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view:View? = viewCache!![i]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(i)
            viewCache!![i] = view
        }
        return view
    }
}
