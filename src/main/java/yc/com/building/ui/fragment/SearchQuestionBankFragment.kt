/*
 * Shows paged question-bank search results for a keyword passed in the fragment arguments, in a
 * list with pull-to-refresh and load-more. The first load, a refresh, a load-more and an error
 * retry all call onNetworkAvailable, which asks the view model for page number `page` of size
 * pageSize. Results come back through the observed LiveData to update, then to handleResponse and
 * showQuestions, or to onError. The `page` counter is the shared state: it is reset to 1 on
 * refresh and advanced only after a full page arrives, and it decides whether results replace or
 * append.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.SearchInfo
import app.state.ResultState as RequestState
import app.state.SearchState
import yc.com.building.ui.activity.WebSubjectActivity
import app.ui.adapter.SearchResultAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SearchViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 题库搜索
 */
class SearchQuestionBankFragment : BaseFragment<SearchViewModel, MoreSubjectBinding>() {
    /**
     * Assigned in initRecyclerView, which initViews runs before setListeners; any use before that
     * throws because the property is lateinit.
     */
    private lateinit var questionBankAdapter: SearchResultAdapter
    /**
     * Read from the "keyword" argument in initViews; when it is null, onNetworkAvailable sends an
     * empty string instead.
     */
    private var keyword: String? = null

    /**
     * 1-based number of the next page to request; load-more sends the current value, which
     * showQuestions has already advanced after the last full page.
     */
    private var page: Int = 1
    /**
     * A response with exactly this many hits is taken to mean more pages may follow.
     */
    val pageSize = 10

    override fun loadData() {
        onNetworkAvailable()
    }

    override fun getLayoutId() = R.layout.fragment_more_subject
    override fun initViews() {
        // UI
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity(),
                R.color.colorPrimary
            )
        )
        // The spinner shows at once, and only showQuestions or onError turn it off.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
        // This must run before initRecyclerView, because the adapter is built with the keyword.
        keyword = arguments?.getString("keyword")
        viewModel?.searchStateLiveData?.observe(this, Observer(::update))

        // initRecyclerView must run before setListeners, which uses the lateinit adapter.
        initRecyclerView()
        setListeners()
    }

    private fun setListeners() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes showQuestions replace the list instead of appending
                // to it.
                page = 1
                onNetworkAvailable()
            }
        })
        questionBankAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                onNetworkAvailable()
            }
        })

        questionBankAdapter .setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The item id is passed as both the id and the searchId.
                val info = questionBankAdapter!!.getItem(position)
                openQuestionDetail(
                    info.catalog_id.toString(),
                    info.id.toString(),
                    info.id.toString()
                )
            }
        })
    }

    private fun openQuestionDetail(
        categoryId: String,
        id: String,
        searchId: String
    ) {
        // The title, the literal 5 and "1" are passed unchanged, and null fills the parameters
        // this screen does not use.
        WebSubjectActivity.start(
            activity,
            "题库搜索",
            5,
            categoryId,
            "1",
            id,
            null,
            null,
            null,
            null,
            searchId
        )
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView_common) .setLayoutManager(
            LinearLayoutManager(
                activity
            )
        )
        questionBankAdapter = SearchResultAdapter(
            null,
            keyword,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView_common) .setAdapter(questionBankAdapter)

    }

    private fun onError(code: Int) {
        // The error view replaces the list only when the first page fails with a network error; a
        // failed later page keeps the items already loaded, and a retry asks for the same page.
        if (page == 1 && code == BaseObserver.NETWORK_ERROR) {
            questionBankAdapter.setList(null)
            questionBankAdapter.setEmptyView(
                createErrorView {
                    onNetworkAvailable()
                }
            )
        }
        // The spinner is stopped for every error code, not just network errors.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    private fun handleResponse(state: SearchState?) {
        when (state) {
            is SearchState.SearchPage -> {
                // Hits are shown only when searchType equals 1. Any other value changes neither
                // the list nor the spinner.
                if (state.searchType == 1) {
                    showQuestions(state.hits)
                }
            }
            else -> {

            }
        }
    }
    private fun showQuestions(mList: List<SearchInfo>?) {
        // On page 1 the results replace the list; a null or empty result clears it and shows the
        // empty view.
        if (page == 1) {
            if (mList != null && !mList.isEmpty()) {
                questionBankAdapter!!.setList(mList)
            } else {
                questionBankAdapter!!.setList(null)
                questionBankAdapter!!.setEmptyView(loadEmptyView())
            }
        } else {
            // Later pages are appended; a null result adds nothing.
            if (mList != null) {
                questionBankAdapter!!.addData(mList)
            }
        }
        // With 10 hits on page 2, loadMoreComplete runs and page becomes 3; with 7 hits or null,
        // loadMoreEnd runs and page stays 2, so no further load-more fires.
        if (mList != null && pageSize == mList.size) {
            questionBankAdapter!!.loadMoreModule.loadMoreComplete()
            ++page
        } else {
            questionBankAdapter!!.loadMoreModule.loadMoreEnd()
        }
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setRefreshing(false)
        }
    }

    /**
     * The provider is scoped to the activity, so other fragments of the same activity that ask for
     * SearchViewModel share this instance and its LiveData.
     */
    override fun createViewModel(): SearchViewModel? {
        return ViewModelProvider(
            requireActivity(),
            BaseViewModel.ReflectiveFactory(SearchViewModel::class.java)
        ).get(SearchViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any state other than Success or Status is ignored, so it leaves the list and the spinner
     * unchanged.
     */
    private fun update(state: RequestState<SearchState>) {
        when (state) {
            is RequestState.Success -> handleResponse(state.value)
            is RequestState.Status -> onError(state.code)
            else -> {
            }
        }
    }

    override fun onNetworkAvailable() {
        viewModel?.search(
            keyword ?: "",
            1,
            0,
            null,
            page,
            pageSize
        )
    }

    companion object {
        /**
         * The keyword goes under the "keyword" key that initViews reads; null is allowed.
         */
        fun newInstance(keyword: String?): SearchQuestionBankFragment {
            return SearchQuestionBankFragment().apply {
                val args = Bundle()
                args.putString("keyword", keyword)
                arguments = args
            }
        }
    }
}
