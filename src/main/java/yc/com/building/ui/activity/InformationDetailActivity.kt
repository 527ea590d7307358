/*
 * News detail screen: the item whose id arrives in the "id" extra is loaded through
 * HeadlineViewModel, which reports back via requestState. update turns request status into the
 * loading indicator or the network-error view, and handleDetailState handles the results. A loaded
 * item fills the texts and the WebView, a praise result flips the local like state and count, and
 * a failure toasts. The next-item button relaunches this activity with the next_news id, and
 * onNewIntent reloads the screen in place for a positive id. A message on the "code_login_success"
 * bus channel also reloads the detail. newsId, nextNewsId, praiseCount and praiseState are shared
 * among these paths.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.article.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.base.state.NetworkStateHolder
import app.databinding.ArticleBinding
import app.utils.DateUtils
import app.utils.ToastUtils
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.NewsInfo
import app.state.NewsState
import app.state.ResultState as RequestState
import yc.com.building.utils.UserInfoManager
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.HeadlineViewModel
import yc.com.common.ext.setClick
import yc.com.rthttplibrary.converter.BaseObserver

class InformationDetailActivity : BaseActivity<HeadlineViewModel, ArticleBinding>() {
    /**
     * Set from the "id" extra (0 if absent) and replaced only by a positive id in onNewIntent.
     * nextNewsId stays null until a detail has been bound.
     */
    private var newsId: Int? = 0
    private var nextNewsId: Int? = null
    /**点赞数
     */
    private var praiseCount = 0
    /**头条列表的点赞状态：1：已点赞 0：未点赞
     */
    private var praiseState = 0


    override fun createViewModel(): HeadlineViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(HeadlineViewModel::class.java)).get(
            HeadlineViewModel::class.java
        )
    }

    fun bindListeners() {
        // loadPraiseState is requested only when NetworkStateHolder reports no network; a null id
        // would be sent as 0.
        if (!NetworkStateHolder.isNetworkAvailable()) {
            viewModel?.loadPraiseState(newsId ?: 0)
        }
        tv_praise_num.setClick {
            // Praise is requested only when redirectToLoginIfNeeded returns false.
            if (!UserInfoManager.getInstanceLazy().redirectToLoginIfNeeded(this@InformationDetailActivity)) {
                viewModel?.praise(newsId.toString())
            }
        }
        tv_last_page.setClick(){
            // Nothing happens while nextNewsId is null; an id of 0 is not filtered here and only
            // greys the text in bindNewsInfo.
            nextNewsId?.let {
                launch(this@InformationDetailActivity, nextNewsId)
            }
        }
    }

    /**
     * The count changes locally with no server value. For example, state 0 and count 5 become
     * state 1 and count 6, and a second toggle returns them to 0 and 5.
     */
    private fun togglePraise() {
        praiseState = if (praiseState == 0) 1 else 0
        tv_praise_num.isSelected = praiseState == 1
        praiseCount = if (praiseState == 1) praiseCount + 1 else praiseCount - 1
        tv_praise_num.text = praiseCount.toString()
    }

    private fun handleDetailState(state: NewsState) {
        when (state) {
            is NewsState.NewsLoaded -> {
                // Only a loaded item restores the content view hidden by a network error and hides
                // loading.
                network_err_view.visibility = View.GONE
                content_constraintLayout.visibility = View.VISIBLE
                bindNewsInfo(state.news)
                hideLoading()
            }
            is NewsState.Praised -> {
                togglePraise()
            }
            is NewsState.NewsFailure -> {
                ToastUtils.show(state.message)
            }
        }
    }

    fun bindNewsInfo(info: NewsInfo?) {
        info?.run {
            tv_affiche_title.text = title
            tv_pub_from.text = catalogname
            // add_time is multiplied by 1000 before formatting, e.g. 1200 becomes 1200000.
            tv_pub_date.text = DateUtils.formatTime(add_time * 1000)
            tv_read_num.text = "阅读 $hits"
            // Praise count and state are reset from the loaded item on every load, so togglePraise
            // starts from the server's values.
            praiseCount = zan
            tv_praise_num.text = zan.toString()
            praiseState = is_zan
            tv_praise_num.isSelected = is_zan == 1
            nextNewsId = this.next_news
            nextNewsId?.let {
                if (nextNewsId == 0){
                    tv_last_page.setTextColor(ContextCompat.getColor(this@InformationDetailActivity,R.color.color_AEAEB2))
                }
            }
            // No base URL is given; the content is loaded as UTF-8 HTML, and the safe call skips
            // loading if the view is null.
            affiche_webview?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    fun update(requestState: RequestState<NewsState>) {
        when (requestState) {
            is RequestState.Empty -> {
                showLoading()
            }
            is RequestState.Status ->{
                hideLoading()
                // Only the NETWORK_ERROR code swaps in the error view; other status codes just
                // hide loading.
                if (requestState.code == BaseObserver.NETWORK_ERROR){
                    network_err_view.visibility = View.VISIBLE
                    content_constraintLayout.visibility = View.GONE
                }
            }
            is RequestState.Success -> {
                handleDetailState(requestState.value)
            }
            else ->{

            }
        }
    }

    companion object{
        /**
         * The id is stored under "id", the key initViews and onNewIntent read. A null context
         * means nothing is started.
         */
        fun launch(context: Context?, id: Int?) {
            val intent = Intent(context, InformationDetailActivity::class.java)
            intent.putExtra("id", id)
            context?.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int =R.layout.article

    override fun initViews() {
        setTitle("头条资讯")
        newsId = intent.getIntExtra("id", 0)
        viewModel?.requestState?.observe(
            this
        ) { newsStateResultState ->
            update(
                newsStateResultState
            )
        }
        // Every string posted on this channel reloads the detail, including the praise state.
        LiveDataBus.getInstanceLazy().getChannel("code_login_success",String::class.java).observe(this,object : Observer<String>{
            override fun onChanged(t: String?) {
                initData()
            }
        })
        bindListeners()
    }

    override fun initData() {
        viewModel?.loadNewsDetail(newsId.toString())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing or non-positive id is ignored. Otherwise the new id replaces newsId, the
        // detail reloads, and the scroll view returns to the top.
        val id = intent?.getIntExtra("id", 0) ?: 0
        if (id > 0){
            newsId = id
            initData()
            nestScrollView.scrollTo(0,0)
        }
    }
}
