/*
 * Wraps OrderModel's paged order-list request as a suspend function. fetchOrderList runs the
 * request through RxSchedulers.applySchedulers, subscribes an OrderListObserver and passes it to
 * addDisposable. The observer resumes the suspended caller with the cast list on success, or with
 * CoroutineException(code, msg) on failure.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.OrderInfo
import yc.com.building.model.engine.OrderModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * 订单仓库，通过挂起函数返回请求结果
 */
class OrderRepository : BaseRepository<OrderModel>() {
    override fun createModel(): OrderModel {
        return OrderModel()
    }

    /**
     * page and pageSize are forwarded to getOrderList unchanged. If the model or request is
     * null, the continuation is never resumed.
     */
    suspend fun fetchOrderList(page: Int, pageSize: Int): List<OrderInfo> = suspendCoroutine { continuation ->
        getModel()
            ?.getOrderList(page, pageSize)
            ?.let { orderList ->
                val scheduled = orderList.compose(RxSchedulers.applySchedulers())
                // One continuation is passed twice, so the first callback to run resumes the
                // caller. A later resume on it throws IllegalStateException.
                val observer = OrderListObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    class OrderListObserver(private val repository: BaseRepository<*>,
                            ownerDialog: IDialog?,
                            dialog: IDialog?,
                            private val successContinuation: Continuation<List<OrderInfo>>,
                            private val failureContinuation: Continuation<List<OrderInfo>>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // The cast checks only that data is a List, and element types go unchecked. Null or
            // non-List data makes it throw.
            successContinuation.resumeWith(Result.success(data as List<OrderInfo>))
        }
        override fun onFailure(code: Int, msg: String?) {
            // A token mismatch sets APP.timingSuspended and broadcasts before failing
            // fetchOrderList. A null msg goes to the error branch.
            if (code == 0 && msg?.contains("Token不同") == true) {
                // Example: code 0 with a msg containing "Token不同" sets this flag and broadcasts.
                // Code 1 with the same msg skips both and only fails the caller.
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }
}
