/*
 * Turns two collection queries into suspend functions that return lists of SubjectRecordInfo. Each
 * method asks the CollectMainModel from createModel for an observable, composes
 * RxSchedulers.applySchedulers onto it, and subscribes an observer that holds the suspended
 * continuation. It then passes that observer to addDisposable. The observer resumes the caller
 * with the cast list on success, or with CoroutineException on failure. A token-mismatch failure
 * also sets APP.timingSuspended and sends the online broadcast through the repository first.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.engine.CollectMainModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class CollectRepository : BaseRepository<CollectMainModel>() {
    /**
     * Gives the model that both suspend methods reach through the inherited model property.
     */
    override fun createModel(): CollectMainModel? {
        return CollectMainModel()
    }


    /** 查询分栏收藏信息 */
    suspend fun getCollectIndex(page: Int, pageSize: Int): List<SubjectRecordInfo> {
        // The coroutine stays suspended until an observer callback resumes it. One continuation is
        // passed as both the success and the failure target, so the first callback to fire decides
        // the result; a second resume would throw IllegalStateException.
        return suspendCoroutine { continuation ->
            model?.getCollectIndexInfo(page, pageSize)?.compose(RxSchedulers.applySchedulers())?.let { observable ->
                val observer = CollectIndexObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // The subscription is made inside the suspendCoroutine block, so the request only
                // starts once the continuation exists.
                observable.subscribeWith(observer)
                // subscribeWith returns the same observer, and that observer is the subscription
                // handed to addDisposable.
                addDisposable(observer)
            }
        }
    }

    /** 查询栏目收藏信息 */
    suspend fun getCategoryCollectList(
        collectType: Int?, title: String?, page: Int, pageSize: Int
    ): List<SubjectRecordInfo> {
        // Same flow as getCollectIndex. A null collectType or title is forwarded to the model as
        // it is.
        return suspendCoroutine { continuation ->
            model?.getCategoryCollectList(collectType, title, page, pageSize)
                ?.compose(RxSchedulers.applySchedulers())?.let { observable ->
                    val observer = CategoryCollectObserver(
                        this,
                        successContinuation = continuation,
                        failureContinuation = continuation
                    )
                    observable.subscribeWith(observer)
                    addDisposable(observer)
                }
        }
    }


    /**
     * Adapts BaseObserver callbacks to a coroutine. repository is used only to send the online
     * broadcast, and dialog goes to BaseObserver.
     */
    class CollectIndexObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<List<SubjectRecordInfo>>,
        val failureContinuation: Continuation<List<SubjectRecordInfo>>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // For code 0 with "Token不同" in the message, APP.timingSuspended is set and the online
            // broadcast is sent before the caller gets the exception.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            // Every failure, including a null message, resumes the caller with
            // CoroutineException(code, ex).
            failureContinuation.resumeWithException(CoroutineException(code, ex))

        }

        override fun onSuccess(t: Any?, msg: String?) {
            // The payload arrives as Any and is cast to the list type that getCollectIndex
            // returns.
            successContinuation.resume(t as List<SubjectRecordInfo>)
        }
    }

    /**
     * Same shape as CollectIndexObserver, serving getCategoryCollectList.
     */
    class CategoryCollectObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<List<SubjectRecordInfo>>,
        val failureContinuation: Continuation<List<SubjectRecordInfo>>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // The token-mismatch case is handled as in CollectIndexObserver.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }
        override fun onSuccess(t: Any?, msg: String?) {
            successContinuation.resume(t as List<SubjectRecordInfo>)
        }
    }
}
