/*
 * Shows the list of error records for one catalog and log type, and sends a tapped record either
 * to a web page or to a payment screen. initViews reads the arguments, then observes the
 * activity-scoped view model's subjectState and a LiveDataBus channel. onNetworkAvailable requests
 * the data, and the result comes back through subjectState into updateState. From there a failure
 * goes to showError and a success goes to handleResponse and then setListData, which fills the
 * adapter. Both paths stop the refresh spinner. Taps go through openSubjectPage, which checks
 * memberStatus.
 */
package yc.com.building.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MoreSubjectBinding
import app.state.ExamState
import app.state.ResultState
import app.ui.adapter.SubjectErrorAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.livedata.LiveDataBus
import yc.com.building.model.bean.SubjectErrorInfo
import yc.com.building.ui.activity.PayActivity
import yc.com.building.ui.activity.WebSubjectActivity
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.SubjectViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class SubjectErrorFragment : BaseFragment<SubjectViewModel, MoreSubjectBinding>() {

    /**
     * Starts at 1 and is replaced from the arguments in initViews. It filters the shared results
     * and is also passed on as the model id when a page is opened.
     */
    private var logType: Int? = 1

    var catalogId: String? = null

    var memberStatus: Int? = 0

    /**
     * Decides whether a result replaces the list (value 1) or is appended (any other value). The
     * refresh listener resets it to 1.
     */
    private var page = 1

    private var pageSize = 10

    private lateinit var subjectErrorAdapter: SubjectErrorAdapter

    companion object {
        /**
         * member_status is stored only when it is not null. Without it, initViews falls back to 0,
         * which sends taps to PayActivity.
         */
        fun newInstance(logType: Int, catalogId: String?, memberStatus: Int?): SubjectErrorFragment {
            val fragment = SubjectErrorFragment()
            val bundle = Bundle()
            bundle.putInt("log_type", logType)
            bundle.putString("catalog_id", catalogId)
            if (memberStatus != null) {
                bundle.putInt("member_status", memberStatus)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The view model is scoped to the activity, so fragments in that activity share one instance
     * and its subjectState. This is why handleResponse filters by logType.
     */
    override fun createViewModel(): SubjectViewModel {
        return ViewModelProvider(requireActivity(),
                BaseViewModel.ReflectiveFactory(SubjectViewModel::class.java)).get(
                SubjectViewModel::class.java)
    }


    override fun getLayoutId(): Int {
        return R.layout.more_subject
    }

    /**
     * Nothing is returned here; the answer arrives later through subjectState and updateState.
     */
    override fun onNetworkAvailable() {
        viewModel?.getSubjectErrorInfos(catalogId, logType)
    }

    /**
     * The arguments must be read before any fetch, because the fetch uses catalogId and logType.
     * initRecyclerView must run before bindListeners, because the lateinit adapter would otherwise
     * throw when accessed.
     */
    override fun initViews() {
        logType = arguments?.getInt("log_type")
        catalogId = arguments?.getString("catalog_id")
        memberStatus = arguments?.getInt("member_status", 0)
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        // The spinner stays visible until setListData or showError turns it off.
        swipeRefreshLayout.isRefreshing = true
        viewModel?.subjectState?.observe(this, Observer(::updateState))
        // Whenever the h5_back channel posts an event, the list is requested again with the same
        // catalogId and logType.
        LiveDataBus.getInstanceLazy().getChannel("h5_back", String::class.java)
                .observeEvent(this, Observer { s: String ->
                    onNetworkAvailable()
                })
        initRecyclerView()

        bindListeners()
    }

    private fun bindListeners() {


        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            onNetworkAvailable()
        }
        // Load-more sends the same request as the first load and does not change page.
        subjectErrorAdapter.loadMoreModule.setOnLoadMoreListener(OnLoadMoreListener {
            onNetworkAvailable()
        })
        subjectErrorAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View,
                           position: Int) {


                val dataSource = subjectErrorAdapter.getItem(position)

                when (view.id) {
                    // Only taps on ivSelect are handled; clicks on any other child view are
                    // ignored.
                    R.id.ivSelect -> {
                        // The record's id is passed as the outline, chapter and group id alike,
                        // and logType is passed as the model id.
                        openSubjectPage(logType.toString(),dataSource.id.toString(),dataSource.id.toString(),dataSource.id.toString())
                    }
                }
            }
        })

        subjectErrorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val dataSource = subjectErrorAdapter.getItem(position)
                openSubjectPage(logType.toString(),dataSource.id.toString(),dataSource.id.toString(),dataSource.id.toString())
            }
        })
    }

    private fun initRecyclerView() {

        recyclerView_common.layoutManager = LinearLayoutManager(activity)
        subjectErrorAdapter = SubjectErrorAdapter(null)
        recyclerView_common.adapter = subjectErrorAdapter
    }

    /**
     * Any state other than Status or Success falls through without effect.
     */
    fun updateState(state: ResultState<ExamState>) {
        when (state) {
            is ResultState.Status -> {
                showError(state.code, state.text)
            }
            is ResultState.Success -> {
                handleResponse(state.value)
            }
        }
    }

    private fun handleResponse(value: ExamState) {
        when (value) {
            is ExamState.SubjectError -> {
                val classData = value.errorInfo
                // Because subjectState is shared, a result is applied only when its logType
                // equals this fragment's logType; results for other log types are ignored.
                if (logType == value.logType) {
                    setListData(classData?.list)
                }
            }
            else -> {
            }
        }

    }

    private fun setListData(data: List<SubjectErrorInfo>?) {
        // On page 1, a null or empty list clears the adapter and shows the empty view. On any
        // other page, a null list leaves the rows as they are, and a non-null list is appended.
        if (page == 1) {
            if (data.isNullOrEmpty()) {
                subjectErrorAdapter.setList(null)
                subjectErrorAdapter.setEmptyView(loadEmptyView())
            } else {
                subjectErrorAdapter.setList(data)
            }
        } else {
            if (data != null) {
                subjectErrorAdapter.addData(data)
            }
        }
        // The call answers the whole list of the type, so there is no further page to load.
        subjectErrorAdapter.loadMoreModule.loadMoreEnd()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }

    }

    private fun showError(
            errorCode: Int,
            errorMsg: String?
    ) {
        // On later pages, an error keeps the rows already loaded and only stops the spinner.
        if (page == 1) {
            subjectErrorAdapter.setList(null)
            subjectErrorAdapter.setEmptyView(
                    // Code -110 gets a view with a retry action, other errors an empty view with the message
                    if (errorCode == BaseObserver.NETWORK_ERROR) {
                        createErrorView {
                            onNetworkAvailable()
                        }
                    } else {
                        loadEmptyView(errorMsg ?: "")
                    }
            )
        }
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun openSubjectPage(modelId: String, outlineId: String?, chapterId: String?, groupId: String?) {
        // Only a memberStatus of exactly 1 opens the web page. Null, 0 or any other value opens
        // PayActivity with the catalogId instead.
        if (memberStatus != null && memberStatus == 1) {

            WebSubjectActivity.start(activity, "错题集合", 3, catalogId, modelId, outlineId,
                    null, chapterId, "2", groupId, null)
        } else {
            PayActivity.start(requireActivity(), catalogId)
        }
    }

    /**
     * The first load uses the same request as refresh and retry.
     */
    override fun loadData() {
        onNetworkAvailable()

    }

}
