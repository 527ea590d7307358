/*
 * Collects feedback text and submits it through the view model, reporting progress and the outcome
 * from its feedback state. initViews registers the observer, and update handles each state. Empty
 * shows the loading indicator. Status hides it and toasts the message. A Success carrying
 * Dismissed hides it, toasts success and closes the screen.
 */
package yc.com.building.ui.activity

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.input.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.InputBinding
import app.state.DismissState
import app.state.ResultState as RequestState
import app.utils.ToastUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SuggestFeedViewModel
import yc.com.common.ext.clickWithTrigger

//意见反馈
class SuggestFeedbackActivity : BaseActivity<SuggestFeedViewModel, InputBinding>() {

    override fun getLayoutId(): Int = R.layout.input

    override fun initViews() {
        setTitle("意见反馈")
        viewModel?.getFeedbackState()?.observe(this, Observer(::update))
        hideDivider()
        initListener()
    }

    private fun initListener() {
        tv_submit_feed.clickWithTrigger {
            // Trimming means whitespace-only input counts as empty and is rejected with a toast
            // before any request is made.
            val info = et_feed.text.toString().trim()
            if (TextUtils.isEmpty(info)) {
                ToastUtils.show("请输入要反馈的内容")
                return@clickWithTrigger
            }
            viewModel?.submitFeedback(info)
        }
    }

    override fun createViewModel(): SuggestFeedViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(SuggestFeedViewModel::class.java)
    ).get(SuggestFeedViewModel::class.java)

    /**
     * 提交意见反馈结果
     */
    fun update(state: RequestState<DismissState>) {
        when (state) {
            is RequestState.Status -> {
                hideLoading()
                ToastUtils.show(state.text)
            }
            is RequestState.Empty -> {
                // Empty is treated as the in-flight signal here, so it shows the loading
                // indicator.
                showLoading()
            }
            is RequestState.Success -> {
                handleFeedbackResult(state.value)
            }

            else -> {
            }
        }
    }

    private fun handleFeedbackResult(value: DismissState) {
        when (value) {
            is DismissState.Dismissed -> {
                hideLoading()
                //成功
                ToastUtils.show("意见反馈成功！")
                // The screen closes only after Dismissed; errors leave it open so the text can be
                // submitted again.
                finish()
            }
            else -> {
            }
        }

    }
}
