/*
 * Lists search results of one category page by page, with pull-to-refresh, load-more and
 * tap-to-open, using a SearchViewModel held by the activity. initViews takes the keyword from
 * arguments, subscribes update to searchStateLiveData, then builds the adapter before its
 * listeners. Every request, whether first load, refresh, load-more or retry, goes through
 * onNetworkAvailable with searchType 2 and the current page. update passes successful pages to
 * handleResult and showList, and status codes to handleError. The page field ties these together:
 * refresh sets it back to 1, and showList advances it only after a full page.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.MoreSubjectBinding
import app.state.ResultState as RequestState
import app.state.SearchState
import app.ui.adapter.SearchResultAdapter
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.model.bean.SearchInfo
import yc.com.building.ui.activity.ExamDetailActivity
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SearchViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SearchPaperFragment : BaseFragment<SearchViewModel, MoreSubjectBinding>() {

    /**
     * Comes from the "keyword" argument and is passed into the adapter, so initViews reads it
     * before setupRecyclerView; a null keyword is searched as an empty string.
     */
    var keyword: String? = null
    /**
     * 1-based number of the page the next request asks for.
     */
    private var page = 1
    /**
     * Sent as the page size and used to judge whether a reply was the last page.
     */
    private val pageSize = 10

    private lateinit var questionBankAdapter: SearchResultAdapter

    private fun setupListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // Set back to 1 so the reply replaces the list in showList rather than being appended.
            page = 1
            onNetworkAvailable()
        }
        questionBankAdapter.loadMoreModule.setOnLoadMoreListener {
            // No page change is needed, since the last full page already moved page forward.
            onNetworkAvailable()
        }
        questionBankAdapter.setOnItemClickListener { _, _, position ->
            val item = questionBankAdapter.getItem(position)
            // Both id and catalog_id are converted to strings for the detail screen.
            ExamDetailActivity.start(activity,item.id.toString(),item.catalog_id.toString())
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView_common).layoutManager = LinearLayoutManager(activity)
        // The lateinit adapter starts empty and exists only from here on, so setupListeners has to
        // run afterwards.
        questionBankAdapter = SearchResultAdapter(null, keyword)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_common).adapter = questionBankAdapter
    }


    override fun loadData() {
        onNetworkAvailable()
    }

    private fun handleError(code: Int) {
        // Only a first-page failure with this code swaps the list for an error view, and its retry
        // repeats the same request. Failures on later pages keep the items already loaded and
        // offer load-more's retry.
        if (page == 1 && code == BaseObserver.NETWORK_ERROR) {
            questionBankAdapter.setList(null)
            questionBankAdapter.setEmptyView(createErrorView{
                onNetworkAvailable()
            })
        }
        if (page > 1) questionBankAdapter.loadMoreModule.loadMoreFail()
        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        if (refresh.isRefreshing){
            refresh.isRefreshing = false
        }
    }

    private fun handleResult(value: SearchState) {
        if (value is SearchState.SearchPage) {
            // The view model is shared across the activity, so pages meant for other searches
            // arrive here as well. Only pages whose searchType is 2, the value this fragment
            // passes to search, are shown.
            when (value.searchType) {
                2 -> showList(value.hits)
            }
        }
    }

    private fun showList(list: List<SearchInfo>?) {
        // An empty or null first page shows the error view with a retry instead of a blank list.
        if (page == 1) {
            if (list == null || list.isEmpty()) {
                questionBankAdapter.setList(null)
                questionBankAdapter.setEmptyView(createErrorView { onNetworkAvailable() })
            } else {
                questionBankAdapter.setList(list)
            }
        } else {
            if (list != null)
                questionBankAdapter.addData(list)
        }
        // Example: with pageSize 10, 10 hits on page 1 complete load-more and set page to 2; 4
        // hits or a null list end load-more and keep page at 1.
        if (list != null && pageSize == list.size) {
            questionBankAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            questionBankAdapter.loadMoreModule.loadMoreEnd()
        }
        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        if (refresh.isRefreshing){
            refresh.isRefreshing = false
        }

    }



    /**
     *
     * viewModel.searchStateLiveData
     */
     fun update(it: RequestState<SearchState>) {
        // States other than Success and Status fall through with no action.
        when (it) {
            is RequestState.Success -> handleResult(it.value)
            is RequestState.Status -> handleError(it.code)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.more_subject
    }


    override fun initViews() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.theme))
        // Spinner stays on until showList or handleError clears it.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        keyword = arguments?.getString("keyword")
        // Bound to viewLifecycleOwner, so the handlers, which call requireView, receive updates
        // only while the view's lifecycle is active.
        viewModel?.searchStateLiveData?.observe(viewLifecycleOwner, Observer(::update))
        setupRecyclerView()
        setupListeners()
    }

    override fun onNetworkAvailable() {
        // 2 is the searchType handleResult filters for; 0 and null are fixed on every call.
        viewModel?.search(keyword ?: "", 2, 0, null, page, pageSize)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun createViewModel(): SearchViewModel {
        // The activity-scoped provider gives all fragments of the activity the same view model and
        // LiveData, hence the searchType filter in handleResult.
        return ViewModelProvider(requireActivity(), BaseViewModel.ReflectiveFactory(SearchViewModel::class.java))
                .get(SearchViewModel::class.java)
    }

    companion object Factory {
        /**
         * Puts the keyword under "keyword", the key initViews reads.
         */
        fun newInstance(keyword: String?): SearchPaperFragment {
            val fragment = SearchPaperFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

}
