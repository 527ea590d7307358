/*
 * Loads one page of orders from an OrderRepository in a coroutine and publishes either the
 * OrdersLoaded result or an error Status on orderState. observeOrderState must be called before
 * loadOrderList, because it creates the lateinit holder that the load writes to.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.OrderRepository
import app.state.OrderState
import app.state.ResultState
import yc.com.building.model.engine.OrderModel

class OrderViewModel() :
    BaseViewModel<OrderModel, OrderRepository>() {

    /**
     * 订单列表查询状态
     */
    lateinit var orderState: MutableLiveData<ResultState<OrderState>>

    /**
     * 释放资源
     */
    override fun releaseResources() {

    }

    /**
     * 创建对应的Repository实例
     */
    override fun createRepository(): OrderRepository = OrderRepository()

    /**
     * 加载订单列表
     */
    fun loadOrderList(page:Int,pageSize:Int) {

        // No Empty state is set before the request, so observers keep the previous state until
        // this request finishes.
        launchHandled(
            block = {
                val data = repository?.fetchOrderList(page, pageSize)
                orderState.value = ResultState.Success(OrderState.OrdersLoaded(data))
            },
            error = { code, msg ->
                orderState.value = ResultState.Status(code, msg)
            }
        )
    }

    /**
     * 观察订单列表查询状态
     * 使用懒加载方式初始化订单列表查询状态
     * @return LiveData<ResultState<OrderState>> 订单列表查询状态的LiveData对象
     */
    fun observeOrderState(): LiveData<ResultState<OrderState>> {
        if (!::orderState.isInitialized) {
            orderState = MutableLiveData<ResultState<OrderState>>()
        }
        return orderState
    }

}
