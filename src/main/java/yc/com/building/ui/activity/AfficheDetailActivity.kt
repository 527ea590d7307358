/*
 * Shows the detail of one announcement. The id arrives as the "id" intent extra, initData asks
 * MessageViewModel to load it, and the result comes back through the observer registered in
 * initViews. update maps each request state to the screen: Empty shows the loader, Success passes
 * a MessageLoaded to bindInfo, and a network-error Status replaces the content area with the error
 * view.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.article.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.ArticleBinding
import yc.com.building.model.bean.MessageInfo
import app.state.MessageState
import app.state.ResultState as RequestState
import app.utils.DateUtils
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.MessageViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class AfficheDetailActivity : BaseActivity<MessageViewModel, ArticleBinding>() {

    // 公告id
    private var afficheId: Int = 0

    companion object {
        /**
         * Both arguments may be null. With a null context nothing starts, and a null id is read
         * back as 0 by initViews.
         */
        fun start(context: Context?, afficheId: Int?) {
            val intent = Intent(context, AfficheDetailActivity::class.java)
            intent.putExtra("id", afficheId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.article
    }

    override fun createViewModel(): MessageViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(MessageViewModel::class.java)).get(MessageViewModel::class.java)
    }

    override fun initViews() {
        setTitle("公告详情")

        // Defaults to 0 when the extra is absent, and initData then requests the detail for id 0.
        afficheId = intent.getIntExtra("id", 0)

        viewModel?.observeMessageState()?.observe(this, Observer(::update))
    }

    /**
     * 加载公告详情数据
     */
    override fun initData() {
        super.initData()

        viewModel?.loadMessageDetail(afficheId)
    }

    fun update(state: RequestState<MessageState>) {
        when (state) {
            is RequestState.Empty -> {
                showLoading()
            }
            is RequestState.Success -> {
                hideLoading()
                showResult(state.value)
            }
            is RequestState.Status -> {
                // A Status with any code other than NETWORK_ERROR only hides the loader and leaves
                // the views as they were.
                hideLoading()
                // 网络异常
                if (state.code == BaseObserver.NETWORK_ERROR) {
                    network_err_view.visibility = View.VISIBLE
                    content_constraintLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun showResult(state: MessageState) {
        when (state) {
            is MessageState.MessageLoaded -> {
                // Reverses an earlier network-error layout, so a successful load after an error
                // shows the content again.
                network_err_view.visibility = View.GONE
                content_constraintLayout.visibility = View.VISIBLE

                bindInfo(state.message)
            }
        }
    }

    /**
     * 绑定公告详情数据
     */
    private fun bindInfo(it: MessageInfo?) {
        // A loaded state with no message leaves the text fields and web view untouched.
        if (it == null) {
            return
        }

        tv_affiche_title.text = it.title
        tv_browse_num.text = "浏览人数：${it.view}"
        // add_time is multiplied by 1000 before formatting, so a value of 2 is passed as 2000.
        tv_affiche_time.text =
            DateUtils.format(it.add_time * 1000, "yyyy年MM月dd日HH:mm:ss")

        // 使用 webView 展示
        affiche_webview?.loadHtml(it.content, true)
    }
}
