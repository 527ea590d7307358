/*
 * Lists content-service feed items and navigates to the detail screen when one is tapped.
 * initViews observes the activity-scoped ServiceViewModel, builds the adapter and then attaches
 * the click listener; loadData and the error retry call getServiceList. Results reach update,
 * which toggles the loading indicator and routes to showList or onError. The LiveData is shared
 * with ServiceDetailFragment, so showList ignores any state that is not a FeedList.
 */
package yc.com.building.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.databinding.FragmentServiceListBinding
import app.state.FeedState
import app.state.ResultState as RequestState
import app.ui.adapter.NewsAdapter2
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.ServiceViewModel
import yc.com.rthttplibrary.converter.BaseObserver

/**
 * 内容服务
 */
class ServiceListFragment : BaseFragment<ServiceViewModel, FragmentServiceListBinding>() {

    /**
     * Assigned in initRecyclerView; initListeners depends on it being set first.
     */
    private lateinit var questAdapter: NewsAdapter2

    override fun loadData() {
        onNetworkAvailable()
    }

    override fun getLayoutId() = R.layout.fragment_service_list

    override fun initViews() {
        viewModel?.serviceStateLiveData?.observe(this, Observer(::update))
        // The adapter must exist before initListeners attaches its click listener.
        initRecyclerView()
        initListeners()
    }

    override fun onNetworkAvailable() {
        // There is no paging, so each response replaces the whole list.
        viewModel?.getServiceList()
    }

    override fun createViewModel(): ServiceViewModel? {
        return ViewModelProvider(
            requireActivity(),
            BaseViewModel.ReflectiveFactory(ServiceViewModel::class.java)
        ).get(ServiceViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initListeners() {
        questAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val info = questAdapter!!.getItem(position)
                val action = ServiceListFragmentDirections.toServiceDetail()
                // Sent as the serviceId argument that ServiceDetailFragment reads in initViews.
                action.setServiceId(info.id.toString())

                // Navigates with this fragment's own NavController to the destination given by the
                // generated action.
                NavHostFragment.findNavController(this@ServiceListFragment).navigate(action)
            }
        })
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.question_recyclerview) .setLayoutManager(
            LinearLayoutManager(activity)
        )
        questAdapter = NewsAdapter2(null)

        requireView().findViewById<RecyclerView>(R.id.question_recyclerview) .setAdapter(questAdapter)
    }

    // 加载数据失败的回调
    private fun onError(code: Int) {
        // Only a network error swaps the list for the error view, whose retry reloads the list;
        // other codes keep the current items.
        if (code == BaseObserver.NETWORK_ERROR) {
            questAdapter!!.setList(null)
            questAdapter!!.setEmptyView(
                createErrorView {
                    onNetworkAvailable()
                }
            )
        }
    }

    private fun showList(state: FeedState?) {
        when (state) {
            is FeedState.FeedList -> {
                val feedItems = state.feedItems
                // A null or empty list clears the adapter and shows the empty view.
                if (feedItems != null && feedItems.size > 0) {
                    questAdapter.setList(feedItems)
                } else {
                    questAdapter.setList(null)
                    questAdapter.setEmptyView(loadEmptyView())
                }
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * Empty is treated as a load in progress and shows the loading view; Success and Status hide
     * it before they update the list, and other states are ignored.
     */
    fun update(state: RequestState<FeedState>) {
        when (state) {
            is RequestState.Success -> {
                hideLoadingFixed()
                showList(state.value)
            }
            is RequestState.Status -> {
                hideLoadingFixed()
                onError(state.code)
            }
            is RequestState.Empty -> {
                showLoading()
            }
        }
    }
}
