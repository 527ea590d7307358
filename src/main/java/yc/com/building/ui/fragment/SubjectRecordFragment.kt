/*
 * Shows a paged list of subject records fetched through SubjectViewModel, and opens the web
 * answering screen for a chosen record. initViews reads the arguments, observes subjectState and
 * wires the refresh, load-more and click listeners. Each fetch goes through onNetworkAvailable
 * with the current pageNum and pageSize, and results return through updateState into showRecords
 * or showError. pageNum is shared state: a refresh or the "h5_back" event resets it to 1, while
 * showRecords advances it only after a full page arrives.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import app.databinding.MoreSubjectBinding
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectRecordInfo
import app.state.ExamState
import app.state.ResultState as RequestState
import yc.com.building.ui.activity.WebSubjectActivity
import app.ui.adapter.SubjectFavoriteAdapter
import yc.com.building.ui.dialog.ExerciseSelectFragment
import app.utils.MainThreadExecutor
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SubjectRecordFragment : BaseFragment<SubjectViewModel, MoreSubjectBinding>() {

    private val pageSize = 10

    private var catalogId: String? = null

    /**
     * The default of 1 is overwritten in initViews, and becomes null when the fragment has no
     * arguments bundle.
     */
    private var logType: Int? = 1

    /**
     * The page the next request asks for; page 1 replaces the list and shows empty or error views,
     * while later pages append.
     */
    private var pageNum = 1
    private lateinit var subjectCollectAdapter: SubjectFavoriteAdapter

    override fun createViewModel(): SubjectViewModel =
        ViewModelProvider(this, BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
            SubjectViewModel::class.java
        )

    override fun getLayoutId() = R.layout.more_subject

    fun updateState(state: RequestState<ExamState>) {
        when (state) {
            is RequestState.Success -> handleResult(state.value)
            is RequestState.Status -> showError(state.code, state.text ?: "")
        }
    }

    private fun handleResult(it: ExamState) {
        when (it) {
            is ExamState.RecordList -> showRecords(it.records)
            is ExamState.Detail -> openWebSubject(logType, logType.toString(), it.tagsId, null, it.examId)
            else -> {}
        }
    }

    override fun initViews() {
        logType = arguments?.getInt("log_type")
        catalogId = arguments?.getString("catalog_id")
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
        swipeRefreshLayout.isRefreshing = true

        // Every ExamState result, whether from a list request or a detail request, reaches this
        // fragment through this single observer.
        viewModel?.subjectState?.observe(this, Observer(::updateState))

        // Reloads from the first page.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java).observeEvent(this, Observer {
            pageNum = 1
            onNetworkAvailable()
        })

        initRecyclerView()
        initListeners()
    }

    private fun initListeners() {

        swipeRefreshLayout.setOnRefreshListener {
            pageNum = 1
            onNetworkAvailable()
        }

        // pageNum is not changed here; the load-more request uses the value that showRecords
        // already advanced after the previous full page.
        subjectCollectAdapter.loadMoreModule.setOnLoadMoreListener {
            onNetworkAvailable()
        }

        subjectCollectAdapter.setOnItemChildClickListener { _, view, position ->
            val collectInfo = subjectCollectAdapter.getItem(position)
            val startNum = collectInfo.start_num
            when (view.id) {
                R.id.ivSelect -> {
                    startExercise(startNum, collectInfo)

                }
            }
        }

        subjectCollectAdapter.setOnItemClickListener { _, _, position ->
            val collectInfo = subjectCollectAdapter.getItem(position)
            val startNum = collectInfo.start_num
            startExercise(startNum, collectInfo)
        }


    }


    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView_common.layoutManager = linearLayoutManager
        subjectCollectAdapter = SubjectFavoriteAdapter(null)
        recyclerView_common.adapter = subjectCollectAdapter
    }

    private fun showError(code: Int, text: String) {
        if (pageNum == 1) {
            subjectCollectAdapter.setList(null)
            // Only a first-page failure clears the list. A code equal to
            // BaseObserver.NETWORK_ERROR gets a view whose action calls onNetworkAvailable again
            // with the same pageNum. A failure on a later page keeps the loaded rows and only
            // stops the spinner.
            val item: View = when (code) {
                // -110 gets a view with a retry action
                BaseObserver.NETWORK_ERROR -> createErrorView { onNetworkAvailable() }
                else -> loadEmptyView(text)
            }
            subjectCollectAdapter.setEmptyView(item)
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun showRecords(articles: List<SubjectRecordInfo>?) {
        if (pageNum == 1) {
            if (articles.isNullOrEmpty()) {
                subjectCollectAdapter.setList(null)
                subjectCollectAdapter.setEmptyView(loadEmptyView())
            } else {
                subjectCollectAdapter.setList(articles)
            }
        } else {
            if (articles != null) {
                subjectCollectAdapter.addData(articles)
            }
        }
        // A page counts as full only when it holds exactly pageSize rows. For example, page 1 with
        // 10 rows calls loadMoreComplete and sets pageNum to 2. Page 2 with 4 rows, or a null
        // list, calls loadMoreEnd and leaves pageNum at 2.
        if (articles != null && articles.size == pageSize) {
            subjectCollectAdapter.loadMoreModule.loadMoreComplete()
            pageNum++
        } else {
            subjectCollectAdapter.loadMoreModule.loadMoreEnd()
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }


    override fun onNetworkAvailable() {
        viewModel?.getSubjectRecordInfos(catalogId, logType, pageNum, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**语textView功能类->判断是否有记录，进入答题界面*/
    private fun startExercise(startNum: Int, collectInfo: SubjectRecordInfo) {
        // A startNum of 0 opens the record with no start position. Otherwise a dialog asks first:
        // choice 1 resumes at startNum, and any other choice asks the view model to reset the
        // subject with a final argument of 2.
        if (startNum == 0) {
            openWebSubject(logType, logType.toString(), collectInfo.tags_id.toString(), null, collectInfo.exam_id.toString())
        } else {
            ExerciseSelectFragment("继续考试") { selectIndex ->
                if (selectIndex == 1) {
                    openWebSubject(logType, logType.toString(), collectInfo.tags_id.toString(), startNum, collectInfo.exam_id.toString())
                } else {
                    viewModel?.resetSubject(
                        logType,
                        catalogId,
                        collectInfo.tags_id.toString(),
                        collectInfo.exam_id.toString(), 2
                    )
                }
            }.show(childFragmentManager, "")

        }
    }

    /**
     * The tagsId and examInfo arguments are passed through unchanged, after the fixed title and
     * the fragment's stored catalogId.
     */
    private fun openWebSubject(logType: Int?, catalogId: String?, tagsId: String?, startNum: Int?, examInfo: String?) {
        WebSubjectActivity.start(
            activity,
            "做题记录",
            logType,
            this.catalogId,
            catalogId,
            tagsId,
            startNum,
            examInfo,
            "2",
            null,
            null
        )
    }

    override fun loadData() {
        // The first request runs 2000 ms after loadData, on the main thread. The refresh spinner
        // switched on in initViews stays visible until showRecords or showError turns it off.
        MainThreadExecutor.postDelayed({
            onNetworkAvailable()
        }, 2000)
    }

    companion object Factory {
        /**
         * Use this to create the fragment, so that the "log_type" and "catalog_id" keys that
         * initViews reads are present in its arguments.
         */
        fun newInstance(logType: Int, catalogId: String?): SubjectRecordFragment {
            val args = Bundle()
            args.putInt("log_type", logType)
            args.putString("catalog_id", catalogId)
            val fragment = SubjectRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
