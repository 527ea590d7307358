/*
 * Shows a paged, pull-to-refresh list of news items for one category, whose id is passed in
 * through newInstance's arguments. initViews subscribes updateState to the view model's
 * requestState before any request, and every request goes through onNetworkAvailable using the
 * shared page counter. Failures go to handleError and successes to handleDataEvent and then
 * showNews, which advances page only after a full page of pageSize items. Views are found through
 * getViewById, which caches lookups until onDestroyView clears them.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.NewsInfo
import app.state.NewsState
import app.state.ResultState as RequestState
import yc.com.building.ui.activity.InformationDetailActivity
import app.ui.adapter.NewsAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.HeadlineViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class HeadlineFragment : BaseFragment<HeadlineViewModel, MoreSubjectBinding>() {

    companion object {
        /**
         * Stores the category under the "id" key, which initViews reads back into categoryId.
         */
        fun newInstance(categoryId: Int): HeadlineFragment {
            val f = HeadlineFragment()
            val bundle = Bundle()
            bundle.putInt("id", categoryId)
            f.arguments = bundle
            return f
        }
    }
    private var categoryId: Int? = null
    private lateinit var newsAdapter: NewsAdapter
    override fun getLayoutId():  Int = R.layout.more_subject
    override fun createViewModel(): HeadlineViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(HeadlineViewModel::class.java)).get(
            HeadlineViewModel::class.java)
    }
    override fun initViews() {
        arguments?.let {
            // Without arguments categoryId stays null.
            categoryId = arguments?.getInt("id")
        }
        // The observer is registered before the first request, so the first response reaches
        // updateState.
        viewModel?.requestState?.observe(this, Observer(::updateState))
        initRecyclerView()
        (getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.third_default_red))
        (getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing  = true
        // Must run after initRecyclerView, because the listeners use the lateinit newsAdapter,
        // which would otherwise throw on access.
        initListeners()
    }
    override fun onNetworkAvailable() {
        // The current page is sent unchanged; only showNews moves it forward, so a retry or
        // load-more after a failure asks for the same page again.
        viewModel?.getNewsList(0, categoryId.toString(), page, pageSize)
    }
    /**
     * One-based page counter: pull-to-refresh resets it to 1 and each full page raises it by one.
     */
    private var page = 1
    private val pageSize = 10
    private fun handleDataEvent(data: NewsState) {
        when (data) {
            is NewsState.NewsContent -> {
                val itemNewsList = data.items
                // Only content whose title equals the category id as text is shown; any other
                // content is dropped without touching the list.
                if ( TextUtils.equals(data.title, categoryId.toString()))
                showNews(itemNewsList)
            }else -> {
            }
        }
    }
    private fun showNews(list: List<NewsInfo>?) {
        // The first page replaces the adapter's contents, and later pages are appended.
        if (page == 1) {
            if (!list.isNullOrEmpty()) {
                newsAdapter.setList(list)
            } else {
                newsAdapter.setList(null)
                // The retry in the error view calls onNetworkAvailable while page is still 1.
                newsAdapter.setEmptyView(createErrorView { onNetworkAvailable() })
            }
        } else if (list != null) {
            newsAdapter.addData(list)
        }
        // With pageSize 10, a page of 10 items completes loading and moves page from 1 to 2; a
        // page of 7 items, or null, ends load-more so no further page is requested.
        if (list != null && list.size == pageSize) {
            newsAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            newsAdapter.loadMoreModule.loadMoreEnd()
        }
        // Stops the spinner that initViews or a pull turned on.
        if ((getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
            (getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setRefreshing(false)
        }
    }
    private fun handleError(code: Int) {
        if (page == 1) {
            // Only code -110 on the first page swaps in the net-error view. Other codes, and any
            // later page, keep the current list; a later page offers load-more's retry.
            if (code == BaseObserver.NETWORK_ERROR) {
                newsAdapter.setList(null)
                newsAdapter.setEmptyView(createErrorView { onNetworkAvailable() })
            }
        } else newsAdapter.loadMoreModule.loadMoreFail()
        // Both the error path and the success path clear the spinner, so it stops whatever the
        // outcome.
        if ((getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
            (getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setRefreshing(false)
        }
    }
    private fun initRecyclerView() {
        (getViewById(R.id.recyclerView_common) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty; showNews fills it.
        newsAdapter = NewsAdapter(null)
        (getViewById(R.id.recyclerView_common) as RecyclerView).setAdapter(newsAdapter)
    }
    private fun initListeners() {
        (getViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).setOnRefreshListener {
            // Resetting page first makes showNews replace the list rather than append to it.
            page = 1
            onNetworkAvailable()
        }
        newsAdapter.setOnItemClickListener { _, _, position ->
            val newsInfo = newsAdapter.getItem(position)
            InformationDetailActivity.launch(
                activity,
                newsInfo.id
            )
        }
        // Load-more reuses the page that showNews already advanced.
        newsAdapter.loadMoreModule.setOnLoadMoreListener {
            onNetworkAvailable()
        }
    }
    /**
     * A Status is handled as a failure carrying a code, a Success carries a NewsState, and any
     * other state is ignored.
     */
    fun updateState(state: RequestState<NewsState>) {
        when (state) {
            is RequestState.Status -> {
                handleError(state.code)
            }
            is RequestState.Success -> {
                handleDataEvent(state.value)
            }
            else -> {}
        }
    }

    /**
     * Maps view ids to found views; it stays null until the first getViewById call.
     */
    private var viewCache : HashMap<Int, View>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps stale views from being returned for the next
        // view hierarchy.
        clearViewCache()
    }

    override fun loadData() {
        onNetworkAvailable()
    }


    /**
     * Returns the cached view, or finds it in getView(). With no view it returns null and caches
     * nothing; an id that isn't found caches null, so the lookup is repeated next time.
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
