/*
 * Shows a paged list of collected subject records for one log_type and catalog_id, with
 * pull-to-refresh and load-more. Every load goes through onNetworkAvailable, which asks
 * CollectMainViewModel for one page of records and for the catalog detail. Results come back as
 * RequestState on stateLiveData and are routed by updateState. The page field is shared state:
 * refresh sets it to 1, and showRecords advances it only after a full page arrives. Item taps use
 * member_status from the last DetailLoaded to choose between the web detail screen and
 * PayActivity.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.ui.adapter.SubjectFavoriteAdapter
import app.databinding.MoreSubjectBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectRecordInfo
import app.state.ResultState as RequestState
import app.state.SubjectState
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.WebSubjectActivity
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.CollectMainViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SubjectCollectFragment : BaseFragment<CollectMainViewModel, MoreSubjectBinding>() {
    companion object {
        /**
         * The values are stored in the arguments Bundle so initViews can read them back after the
         * fragment is recreated.
         */
        fun newInstance(log_type: Int, catalog_id: String?): SubjectCollectFragment {

            val args = Bundle()
            args.putInt("log_type", log_type)
            args.putString("catalog_id", catalog_id)

            val fragment = SubjectCollectFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var page = 1
    private val pageSize = 10
    /**
     * The default of 1 is replaced in initViews; arguments?.getInt gives null only when there are
     * no arguments, and 0 when the key is missing.
     */
    private var log_type: Int? = 1
    private var catalog_id: String? = null
    /**
     * Starts at 0, so a tap before the detail has loaded opens PayActivity.
     */
    private var member_status: Int? = 0
    private lateinit var subjectCollectAdapter: SubjectFavoriteAdapter

    override fun getLayoutId(): Int = R.layout.more_subject
    override fun createViewModel(): CollectMainViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(
            CollectMainViewModel::class.java
        )
    ).get(CollectMainViewModel::class.java)

    override fun initViews() {
        log_type = arguments?.getInt("log_type")
        catalog_id = arguments?.getString("catalog_id")
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireActivity(),
                R.color.color_blue2
            )
        )
        // The spinner is shown before the first load and is turned off only in showRecords or
        // onError.
        swipeRefreshLayout.isRefreshing = true

        viewModel?.stateLiveData()?.observe(this, Observer(::updateState))


        // An "h5_back" event reloads without resetting page; after a full first page, page is 2,
        // so the event fetches page 2 and appends it.
        LiveDataBus.getInstanceLazy().getChannel(
            "h5_back", String::class.java
        ).observeEvent(
            this@SubjectCollectFragment,
            androidx.lifecycle.Observer { onNetworkAvailable() })
        initRecyclerView()
        bindListeners()
    }

    override fun onNetworkAvailable() {
        // The detail is fetched again with every page, so member_status is refreshed on each load.
        viewModel?.loadRecords(log_type, catalog_id, page, pageSize)

        viewModel?.loadDetailIndex(catalog_id)

    }

    override fun loadData() {
        onNetworkAvailable()
    }


    /**
     * Status goes to onError and Success goes to handleDataState; any other subtype is ignored.
     */
    fun updateState(state: RequestState<SubjectState>) {
        when (state) {
            is RequestState.Status -> {
                onError(state.code, state.text)
            }

            is RequestState.Success<SubjectState> -> {
                handleDataState(state.value)
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView_common.layoutManager = LinearLayoutManager(activity)
        subjectCollectAdapter = SubjectFavoriteAdapter(null, true)
        recyclerView_common.adapter = subjectCollectAdapter


    }

    private fun bindListeners() {
        swipeRefreshLayout.setOnRefreshListener {
            // Resetting page before the reload makes showRecords replace the list instead of
            // appending to it.
            page = 1
            onNetworkAvailable()
        }
        subjectCollectAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Requests the current value of page, which showRecords has already advanced.
                onNetworkAvailable()
            }
        })

        subjectCollectAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(baseAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, i: Int) {
                // Both click paths pass item.id as both parent_id and id.
                val item = subjectCollectAdapter.getItem(i)
                when (view.id) {
                    R.id.ivSelect -> {
                        openCollectDetail(
                            item.id.toString(),
                            item.id.toString()
                        )
                    }
                }
            }

        })

        subjectCollectAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(baseAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, i: Int) {
                val item = subjectCollectAdapter.getItem(i)
                openCollectDetail(item.id.toString(), item.id.toString())
            }

        })
    }


    private fun handleDataState(dataState: SubjectState) {
        when (dataState) {
            is SubjectState.RecordsUpdated -> {
                showRecords(dataState.records)
            }

            is SubjectState.DetailLoaded -> {
                // A null detail gives a null member_status, which sends taps to PayActivity.
                member_status = dataState.detail?.member_status
            }
        }


    }

    private fun openCollectDetail(parent_id: String, id: String) {
        // Only a value of exactly 1 opens WebSubjectActivity; 0, null and any other value open
        // PayActivity.
        if (member_status == 1) {
            WebSubjectActivity.start(
                activity,
                "我的收藏",
                4,
                catalog_id,
                log_type.toString(), parent_id, null, id, "1", null, null
            )
        } else {
            PayActivity.start(requireActivity(), catalog_id)

        }
    }

    private fun showRecords(t: List<SubjectRecordInfo>?) {
        // 处理数据，刷新UI
        when (page) {
            // The first page replaces the list, and an empty or null result shows the empty view.
            1 -> {
                if (t.isNullOrEmpty()) {
                    subjectCollectAdapter.setList(null)
                    val emptyView = loadEmptyView()
                    subjectCollectAdapter.setEmptyView(emptyView)
                } else {
                    subjectCollectAdapter.setList(t)
                }
            }

            else -> {
                t?.let { subjectCollectAdapter.addData(it) }
            }
        }

        // 获取上拉加载更多
        if (t == null || t.size != pageSize) {
            // 没有下一页，加载结束
            subjectCollectAdapter.loadMoreModule.loadMoreEnd()
        } else {
            // 上拉加载
            subjectCollectAdapter.loadMoreModule.loadMoreComplete()
            // With pageSize 10, a page of 10 records calls loadMoreComplete and moves page from 1
            // to 2; a page of 7 calls loadMoreEnd and page stays the same.
            page++
        }

        // 关闭刷新状态
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun onError(code: Int, message: String?) {
        // Errors on later pages keep the rows already shown and only stop the spinner.
        if (page == 1) {
            subjectCollectAdapter.setList(null)
            // The network error view retries through onNetworkAvailable using the current page.
            if (code == BaseObserver.NETWORK_ERROR) {
                val errorView = createErrorView {
                    onNetworkAvailable()
                }
                subjectCollectAdapter.setEmptyView(errorView)
            } else {
                //空视图
                val emptyView = loadEmptyView(message ?: "")
                subjectCollectAdapter.setEmptyView(emptyView)
            }
        }

        // 关闭刷新状态
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }
}
