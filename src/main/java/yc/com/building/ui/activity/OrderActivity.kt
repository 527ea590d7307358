/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more. Requests go out
 * through initData to the view model, whose order state is observed and routed by update either to
 * onError or, on success, to showOrderListResult. The shared page counter decides whether a result
 * replaces the list or is appended, and it advances only after a full page arrives. The pay and
 * cancel buttons on each row open payment or drop the row.
 */
package yc.com.building.ui.activity

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.more_subject.*
import yc.com.building.R
import yc.com.building.base.ui.activity.BaseActivity
import app.databinding.MoreSubjectBinding
import yc.com.building.model.bean.OrderInfo
import app.state.OrderState
import app.state.ResultState as RequestState
import yc.com.building.ui.adapter.OrderAdapter
import yc.com.building.viewmodel.BaseViewModel
import yc.com.building.viewmodel.OrderViewModel
import yc.com.rthttplibrary.converter.BaseObserver

class OrderActivity : BaseActivity<OrderViewModel, MoreSubjectBinding>() {
    
    /**
     * Next page to request. Refresh resets it to 1 and only showOrderListResult raises it, so
     * after a failed request the same page is asked for again.
     */
    private var page = 1
    private val pageSize = 10
    private lateinit var orderAdapter: OrderAdapter
    
    override fun createViewModel(): OrderViewModel {
        return ViewModelProvider(this, BaseViewModel.ReflectiveFactory(OrderViewModel::class.java)).get(
            OrderViewModel::class.java
        )
    }
    
    override fun getLayoutId() = R.layout.more_subject
    
    override fun initViews() {
        setTitle("我的订单")
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.color_00bd9b)
        )
        // The spinner stays on until the first result or error turns it off.
        swipeRefreshLayout.isRefreshing = true
        
        // Every later state from the view model flows into update while this activity is alive.
        viewModel?.observeOrderState()?.observe(this, Observer(::update))
        
        initRecyclerView()
        initListeners()
    }
    
    private fun initRecyclerView() {
        recyclerView_common.layoutManager = LinearLayoutManager(this)
        orderAdapter = OrderAdapter(null)
        recyclerView_common.adapter = orderAdapter
    }
    
    private fun initListeners() {
        swipeRefreshLayout.setOnRefreshListener {
            // Resetting the page before loading makes the result replace the list instead of being
            // appended to it.
            page = 1
            initData()
        }
        
        orderAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        
        // 订单项点击事件
        orderAdapter.setOnItemChildClickListener { _, view, position ->
            val order = orderAdapter.getItem(position)
            when (view.id) {
                R.id.btnPay -> {
                    // 直接跳转到支付页面
                    PayActivity.start(this, order.catalog_id)
                }
                R.id.btnCancel -> {
                    orderAdapter.removeAt(position)
                }
            }
        }
    }
    
    /**
     * Loading needs no action here; Status goes to onError and Success is unwrapped for the list.
     */
    fun update(state: RequestState<OrderState>) {
        when (state) {
            is RequestState.Loading -> {
            }
            is RequestState.Status -> {
                onError(state.code)
            }
            is RequestState.Success -> {
                handleOrderListState(state.value)
            }
        }
    }
    
    private fun onError(code: Int) {
        // The error view replaces the list only when the first page fails with code -110. Other
        // errors, and failures on later pages, keep the rows already shown; a later page's
        // failure shows load-more's retry.
        if (page == 1 && code == BaseObserver.NETWORK_ERROR) {
            orderAdapter.setList(null)
            orderAdapter.setEmptyView(loadNetErrorView {
                initData()
            })
        }
        if (page > 1) orderAdapter.loadMoreModule.loadMoreFail()
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }
    
    private fun handleOrderListState(state: OrderState) {
        when (state) {
            is OrderState.OrdersLoaded -> {
                showOrderListResult(state.orders)
            }
        }
    }
    
    private fun showOrderListResult(data: List<OrderInfo>?) {
        // Page 1 replaces the list and shows an empty view when nothing came back; later pages
        // append, and a null result adds nothing.
        if (page == 1) {
            if (data.isNullOrEmpty()) {
                orderAdapter.setList(null)
                orderAdapter.setEmptyView(loadEmptyView("暂无订单"))
            } else {
                orderAdapter.setList(data)
            }
        } else {
            if (data != null) {
                orderAdapter.addData(data)
            }
        }
        
        // Only a full page means more may follow. With pageSize 10, a page of 10 rows marks
        // load-more complete and moves page from 1 to 2, while 7 rows or null ends load-more and
        // leaves page unchanged.
        if (data != null && data.size == pageSize) {
            orderAdapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            orderAdapter.loadMoreModule.loadMoreEnd()
        }
        
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
    }
    
    /**
     * Loads whatever page is current, so callers reset page first when they want a fresh list.
     */
    override fun initData() {
        viewModel?.loadOrderList(page, pageSize)
    }
}
