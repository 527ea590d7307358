/*
 * Shows a paged list of tests for one catalog: mock tests when the type is 2, past real exams for
 * any other type, both read from the launching intent. initViews observes the view model's
 * subjectState, and initData requests the current page. update sends errors to showLoadError and
 * successful TestList results to showList. page is shared state: refresh and the pay_success event
 * reset it to 1, and showList advances it only after a full page arrives, so load-more asks for
 * the next page. Tapping a row, or its ivSelect view, opens PayActivity when is_free is 0 and
 * ExamDetailActivity otherwise.
 */
package yc.com.building.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectTestInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import app.ui.adapter.SubjectTestAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

//试卷列表
class SubjectTestActivity : BaseActivity<SubjectViewModel, MoreSubjectBinding>() {

    //科目id
    private var catalogId: String? = null

    /**
     * Created in initRecyclerView; the listeners and every result handler use it, so
     * initRecyclerView must run before them.
     */
    private lateinit var subjectTestAdapter: SubjectTestAdapter
    private val pageSize = 10
    /**
     * 1-based page that the next request asks for; reset to 1 on refresh or payment, and
     * incremented in showList only when a full pageSize batch arrives.
     */
    private var page = 1
    //2 模拟试卷，其他为历年真题
    private var testType = 2

    /**
     * Adapter and paging state must exist before initViews wires listeners, so initViews calls
     * initRecyclerView before initListener.
     */
    override fun getLayoutId(): Int = R.layout.more_subject

    override fun initViews() {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_oilGreen))
        swipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground))
        // The spinner starts in the refreshing state and stays that way until showList or
        // showLoadError clears it.
        swipeRefreshLayout.isRefreshing = true
        viewModel?.subjectState?.observe(this, Observer(::update))

        catalogId = intent.getStringExtra("catalog_id")
        // A missing extra yields 0, which selects past exams, since only 2 means mock tests.
        testType = intent.getIntExtra("type", 0)
        setTitle(if (testType == 2) "模拟试卷" else "历年真题")

        //监听购买状态
        LiveDataBus.getInstanceLazy().getChannel("pay_success", String::class.java).observeEvent(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                // Reloads from the first page.
                page = 1
                initData()
            }
        })
        initRecyclerView()
        initListener()
    }

    private fun initListener() {
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            initData()
        }
        // Load-more does not reset page; it requests whatever page showList advanced to after the
        // last full batch.
        subjectTestAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                initData()
            }
        })

        subjectTestAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val testInfo = subjectTestAdapter.getItem(position)
                // An is_free of 0 routes to PayActivity with the catalog id; any other value opens
                // the exam detail by the test's id.
                if (testInfo.is_free == 0) {
                    PayActivity.start(this@SubjectTestActivity, catalogId)
                } else {
                    ExamDetailActivity.start(this@SubjectTestActivity, testInfo.id.toString(), catalogId)
                }
            }
        })

        subjectTestAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val testInfo = subjectTestAdapter.getItem(position)
                when (view.id) {
                    // The same free/paid branching as the item click, applied only to the
                    // ivSelect child view.
                    R.id.ivSelect -> {
                        if (testInfo.is_free == 0) {
                            PayActivity.start(this@SubjectTestActivity, catalogId)
                        } else {
                            ExamDetailActivity.start(
                                this@SubjectTestActivity,
                                testInfo.id.toString(),
                                catalogId
                            )
                        }
                    }
                }
            }

        })
    }

    override fun createViewModel(): SubjectViewModel = ViewModelProvider(
        this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)
    ).get(SubjectViewModel::class.java)

    override fun initData() {
        viewModel?.getSubjectTestInfos(catalogId, testType, page, pageSize)
    }

    private fun initRecyclerView() {
        recyclerView_common.layoutManager = LinearLayoutManager(this)
        // The adapter starts with no data and receives testType along with it.
        subjectTestAdapter = SubjectTestAdapter(null, testType)
        recyclerView_common.adapter = subjectTestAdapter
    }

    fun update(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Status -> {
                // Status carries an error code and text; every other non-Success state is ignored.
                showLoadError(state.code, state.text)
            }
            is RequestState.Success -> {
                handleListResult(state.value)
            }
            else -> {
            }
        }
    }

    /**
     * 模拟试卷列表
     */
    private fun handleListResult(it: ExamState) {
        when (it) {
            is ExamState.TestList -> {
                showList(it.tests)
            }
            else -> {

            }
        }
    }

    /**
     * 展示错误信息
     */
    private fun showLoadError(code: Int, text: String?) {
        // A later page's failure keeps the rows shown and offers load-more's retry.
        if (page > 1) return subjectTestAdapter.loadMoreModule.loadMoreFail()
        // Clearing the list lets the empty view show. A network error gets a retry view that calls
        // initData again for the same page, and other codes get an empty view with the error text.
        subjectTestAdapter.setList(null)
        subjectTestAdapter.setEmptyView(if (code == BaseObserver.NETWORK_ERROR) loadNetErrorView {
            //网络错误，点击重试
            initData()
        } else loadEmptyView(text))
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * 展示数据
     */
    private fun showList(list: List<SubjectTestInfo>?) {
        // On page 1 the result replaces the list, or shows the empty view when it is null or
        // empty; later pages are appended, and a null later page adds nothing.
        if (page == 1) {
            if (list.isNullOrEmpty()) {
                subjectTestAdapter.setList(null)
                subjectTestAdapter.setEmptyView(loadEmptyView())
            } else {
                subjectTestAdapter.setList(list)
            }
        } else {
            list?.let { subjectTestAdapter.addData(it) }
        }
        //分页
        if (!list.isNullOrEmpty() && list.size == pageSize) {
            // Example: with pageSize 10, a batch of 10 marks loading complete and moves page from
            // 1 to 2. A batch of 7, or none, ends load-more and leaves page unchanged.
            subjectTestAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            //最后一页
            subjectTestAdapter.loadMoreModule.loadMoreEnd()
        }

        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    companion object {
        fun start(context: Context?, catalogId: String?, testType: Int) {
            // Keys must match the ones initViews reads: "catalog_id" and "type".
            val intent = Intent(context, SubjectTestActivity::class.java).putExtra("catalog_id", catalogId)
                .putExtra("type", testType)
            // A null context skips starting the activity.
            context?.startActivity(intent)
        }

    }
}
