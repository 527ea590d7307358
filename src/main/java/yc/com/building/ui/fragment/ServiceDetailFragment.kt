/*
 * Shows the title and HTML body of one service item. initViews takes serviceId from the navigation
 * arguments and observes the activity-scoped ServiceViewModel, and loadData requests that item's
 * detail. ServiceListFragment observes the same serviceStateLiveData, so this screen acts only on
 * FeedItem states.
 */
package yc.com.building.ui.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import yc.com.building.R
import yc.com.building.base.ui.fragment.BaseFragment
import yc.com.building.databinding.FragmentServiceDetailBinding
import app.state.FeedState
import app.state.ResultState as RequestState
import yc.com.building.ui.view.TextWebView
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.ServiceViewModel

class ServiceDetailFragment : BaseFragment<ServiceViewModel, FragmentServiceDetailBinding>() {
    /**
     * Filled in initViews from the navigation arguments. requireArguments throws if none were set.
     */
    private var serviceId = ""

    override fun loadData() {
        onNetworkAvailable()
    }

    override fun getLayoutId() = R.layout.fragment_service_detail

    override fun initViews() {
        serviceId = ServiceDetailFragmentArgs.fromBundle(requireArguments()).serviceId
        viewModel?.serviceStateLiveData?.observe(this, Observer(::update))
    }

    override fun onNetworkAvailable() {
        viewModel?.getServiceDetail(serviceId)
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

    private fun showDetail(state: FeedState?) {
        when(state) {
            is FeedState.FeedItem -> {
                val item = state.item
                // A null item leaves both views unchanged.
                if (item != null) {
                    requireView().findViewById<TextView>(R.id.tv_question_title).text = item.title
                    requireView().findViewById<TextWebView>(R.id.textWebView).loadHtml(item.content)
                }
            }
            else -> {
                // nothing
            }
        }

    }
    /**
     * Only Success is handled; error and Empty states show no error view and no spinner here.
     */
    private fun update(state: RequestState<FeedState>) {
        when (state) {
            is RequestState.Success -> showDetail(state.value)
        }
    }
}
