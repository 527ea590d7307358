/*
 * Exposes two PayModel requests as suspend functions: the pay subject for an index and the order
 * parameters from payVip. Both take one path: getModel, then RxSchedulers.applySchedulers, then
 * subscribeWith a nested observer holding the continuation, then addDisposable. Each observer
 * casts data to its bean on success, or wraps code and msg in CoroutineException on failure. A
 * code-0 "Token不同" failure first sets APP.timingSuspended and calls sendOnlineBroadcast.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.OrderParamsInfo
import yc.com.building.model.bean.PaySubjectInfo
import yc.com.building.model.engine.PayModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * 支付仓库，通过挂起函数返回请求结果
 */
class PayRepository : BaseRepository<PayModel>() {
    override fun createModel(): PayModel {
        return PayModel()
    }

    /**
     * payIndex, null included, goes straight to getPayIndexInfo. A null model or a null request
     * skips the let block and leaves the caller suspended.
     */
    suspend fun fetchPaySubject(payIndex: String?): PaySubjectInfo = suspendCoroutine { continuation ->
        getModel()
            ?.getPayIndexInfo(payIndex)
            ?.let { paySubject ->
                val scheduled = paySubject.compose(RxSchedulers.applySchedulers())
                // The continuation fills both slots, so only the first resume counts; a second one
                // throws IllegalStateException.
                val observer = PaySubjectObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    /**
     * buyType, subjectId and isAutoRenew go to payVip unchanged, with the renew flag as an Int. A
     * null model or request never resumes the continuation.
     */
    suspend fun fetchOrderParams(buyType: String, subjectId: Int?, isAutoRenew: Int): OrderParamsInfo = suspendCoroutine { continuation ->
        getModel()
            ?.payVip(buyType, subjectId, isAutoRenew)
            ?.let { orderParams ->
                val scheduled = orderParams.compose(RxSchedulers.applySchedulers())
                val observer = OrderParamsObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    class PaySubjectObserver(private val repository: BaseRepository<*>,
                             ownerDialog: IDialog?,
                             dialog: IDialog?,
                             private val successContinuation: Continuation<PaySubjectInfo>,
                             private val failureContinuation: Continuation<PaySubjectInfo>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Null data, or data that is not a PaySubjectInfo, makes this cast throw.
            successContinuation.resumeWith(Result.success(data as PaySubjectInfo))
        }
        override fun onFailure(code: Int, msg: String?) {
            // Only a code-0 message containing "Token不同" takes this branch, which broadcasts
            // first. Every failure, including a null msg, reaches the caller as
            // CoroutineException(code, msg).
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }

    class OrderParamsObserver(private val repository: BaseRepository<*>,
                              ownerDialog: IDialog?,
                              dialog: IDialog?,
                              private val successContinuation: Continuation<OrderParamsInfo>,
                              private val failureContinuation: Continuation<OrderParamsInfo>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Null data, or data that is not an OrderParamsInfo, makes this cast throw, so this
            // callback gives the caller no result.
            successContinuation.resumeWith(Result.success(data as OrderParamsInfo))
        }
        override fun onFailure(code: Int, msg: String?) {
            // This is the same token rule as in PaySubjectObserver. Code 0 with a msg containing
            // "Token不同" sets the flag and broadcasts. Code 1 with that msg, or code 0 with a null
            // msg, only fails the caller.
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }
}
