/*
 * Lists the user's rewards page by page and lets an unused one be claimed. initData resets page to
 * 1 and loadPage asks the view model for that page; the result comes back through the view model's
 * live data to updateState, which replaces or appends rows depending on page and moves page on
 * only after a full page. Load-more and the reward_success event both reach the view model through
 * loadPage, so page is the only state they share.
 */
package yc.com.building.ui.activity

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.RewardState
import app.ui.adapter.RewardAdapter
import kotlinx.android.synthetic.main.activity_my_reward.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import yc.com.building.databinding.ActivityMyRewardBinding
import yc.com.building.livedata.LiveDataBus
import app.state.ResultState as RequestState
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.RewardViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 我的奖励: the free-trial rewards earned by inviting friends, ten per page; an unused one is
 * claimed for a subject of the user's choice.
 */
class MyRewardActivity : BaseActivity<RewardViewModel, ActivityMyRewardBinding>() {

    /**
     * Next page to request, starting at 1; updateState reads it to choose between replacing and
     * appending, so it must still hold the requested page when the result arrives.
     */
    private var page = 1
    private val pageSize = 10
    private lateinit var rewardAdapter: RewardAdapter

    override fun getLayoutId(): Int = R.layout.activity_my_reward

    /**
     * ViewModelProvider hands back the same RewardViewModel for this activity while it is
     * retained, so the state observer set up in initViews reads from one instance.
     */
    override fun createViewModel(): RewardViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(RewardViewModel::class.java)
    ).get(RewardViewModel::class.java)

    override fun initViews() {
        setTitle("我的奖励")
        viewModel?.getRewardMainStateLiveData()?.observe(this, Observer(::updateState))
        // A reward claimed for a subject: the list reloads and shows it used.
        LiveDataBus.getInstanceLazy().getChannel("reward_success", String::class.java).observeEvent(this, Observer { initData() })
        recyclerView_common.layoutManager = LinearLayoutManager(this)
        rewardAdapter = RewardAdapter(null)
        recyclerView_common.adapter = rewardAdapter
        rewardAdapter.loadMoreModule.setOnLoadMoreListener { loadPage() }
        rewardAdapter.setOnItemChildClickListener { _, view, position ->
            val item = rewardAdapter.getItem(position)
            // Only a reward still unused (status 0) can be claimed.
            if (view.id == R.id.tv_status && item.status == 0) {
                RewardSubjectSelectActivity.start(this, item.id)
            }
        }
    }

    override fun initData() {
        super.initData()
        page = 1
        loadPage()
    }

    private fun loadPage() {
        viewModel?.getRewardInfo(page, pageSize)
    }

    private fun updateState(state: RequestState<RewardState>) {
        // A failure on the first page shows an empty or retry view, whose retry runs initData from
        // page 1; a failure on a later page marks load-more failed and leaves page unchanged, so
        // the next load-more asks for the same page again.
        when (state) {
            is RequestState.Success -> {
                val value = state.value
                if (value is RewardState.RewardInfoLoaded) {
                    val list = value.rewardInfo?.list
                    if (page == 1) {
                        rewardAdapter.setList(list)
                        if (list.isNullOrEmpty()) rewardAdapter.setEmptyView(loadEmptyView("暂无奖励"))
                    } else {
                        list?.let { rewardAdapter.addData(it) }
                    }
                    // A short or missing page is taken as the last: with pageSize 10, 10 rows move
                    // page from 1 to 2 and allow another load, while 7 rows or none end loading
                    // and leave page where it is.
                    if (list == null || list.size != pageSize) {
                        rewardAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        rewardAdapter.loadMoreModule.loadMoreComplete()
                        page++
                    }
                }
            }
            is RequestState.Status -> if (page == 1) rewardAdapter.setEmptyView(
                if (state.code == BaseObserver.NETWORK_ERROR) loadNetErrorView { initData() } else loadEmptyView(state.text)
            ) else rewardAdapter.loadMoreModule.loadMoreFail()
        }
    }
}
