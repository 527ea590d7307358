/*
 * Lists the subjects with collected questions, page by page, with pull-to-refresh. Pull-to-refresh
 * resets page to 1, and both it and load-more end in onNetworkAvailable, which asks the view model
 * for the current page. The view model's live data brings the result to updateState, which routes
 * success to showRecords and failure to onError. Both handlers read page to tell a first page from
 * a later one, and both stop the refresh spinner.
 */
package yc.com.building.ui.fragment

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentCollectMainBinding
import app.state.SubjectState
import app.ui.adapter.SubjectFavoriteAdapter
import kotlinx.android.synthetic.main.fragment_collect_main.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.model.bean.SubjectRecordInfo
import app.state.ResultState as RequestState
import yc.com.building.ui.activity.CollectCategoryActivity
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.CollectMainViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 收藏: the subjects with collected questions and how many each holds, ten per page; a subject
 * opens its collected questions by type.
 */
class CollectMainFragment : BaseFragment<CollectMainViewModel, FragmentCollectMainBinding>() {

    /**
     * Page requested next; showRecords advances it only after a full page, and only
     * pull-to-refresh resets it to 1.
     */
    private var page = 1
    private val pageSize = 10
    private lateinit var collectAdapter: SubjectFavoriteAdapter

    override fun getLayoutId(): Int = R.layout.fragment_collect_main

    override fun createViewModel(): CollectMainViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(CollectMainViewModel::class.java)
    ).get(CollectMainViewModel::class.java)

    override fun initViews() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        viewModel?.stateLiveData()?.observe(this, Observer(::updateState))
        recyclerView_common.layoutManager = LinearLayoutManager(activity)
        collectAdapter = SubjectFavoriteAdapter(ArrayList(), true)
        recyclerView_common.adapter = collectAdapter
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            onNetworkAvailable()
        }
        collectAdapter.loadMoreModule.setOnLoadMoreListener { onNetworkAvailable() }
        collectAdapter.setOnItemClickListener { _, _, position ->
            CollectCategoryActivity.start(activity, collectAdapter.getItem(position).catalog_id.toString())
        }
    }

    /**
     * Shows the spinner and requests the current page; unlike pull-to-refresh it does not reset
     * page.
     */
    override fun loadData() {
        swipeRefreshLayout.isRefreshing = true
        onNetworkAvailable()
    }

    override fun onNetworkAvailable() {
        viewModel?.loadCollectIndex(page, pageSize)
    }

    private fun updateState(state: RequestState<SubjectState>) {
        when (state) {
            is RequestState.Status -> onError(state.code, state.text)
            is RequestState.Success -> {
                val value = state.value
                if (value is SubjectState.RecordsUpdated) showRecords(value.records)
            }
        }
    }

    private fun showRecords(records: List<SubjectRecordInfo>?) {
        if (page == 1) {
            collectAdapter.setList(records)
            if (records.isNullOrEmpty()) collectAdapter.setEmptyView(loadEmptyView())
        } else {
            records?.let { collectAdapter.addData(it) }
        }
        // Fewer than pageSize rows, or none, ends load-more: 10 rows on page 1 move page to 2 and
        // allow another load, while 4 rows keep it at 1 and stop further loading.
        if (records == null || records.size != pageSize) {
            collectAdapter.loadMoreModule.loadMoreEnd()
        } else {
            collectAdapter.loadMoreModule.loadMoreComplete()
            page++
        }
        swipeRefreshLayout.isRefreshing = false
    }

    private fun onError(code: Int, message: String?) {
        // Only a first-page failure touches the list: it is emptied so stale rows do not sit
        // beside the error view. A failure while loading more leaves the rows and the load-more
        // state as they were.
        if (page == 1) {
            collectAdapter.setList(null)
            // -110: no network; the retry view reloads the first page.
            collectAdapter.setEmptyView(if (code == BaseObserver.NETWORK_ERROR) createErrorView { loadData() } else loadEmptyView(message ?: "暂无任何内容"))
        }
        swipeRefreshLayout.isRefreshing = false
    }
}
