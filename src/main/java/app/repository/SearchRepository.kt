/*
 * Turns SearchModel's keyword search and hot-search requests into suspend functions that return
 * List<SearchInfo>. Both follow the same steps: getModel, RxSchedulers.applySchedulers,
 * subscribeWith a nested observer holding the continuation, then addDisposable. The two observers
 * differ only in name. Each resumes the caller with the cast list, or with
 * CoroutineException(code, msg) after the code-0 "Token不同" check sets APP.timingSuspended and
 * calls sendOnlineBroadcast.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.SearchInfo
import yc.com.building.model.engine.SearchModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * 搜索仓库，通过挂起函数返回请求结果
 */
class SearchRepository : BaseRepository<SearchModel>() {
    override fun createModel(): SearchModel {
        return SearchModel()
    }

    /**
     * All six arguments go to searchResults unchanged, and categoryId may be null. A null model or
     * request never resumes the continuation, so the caller stays suspended.
     */
    suspend fun searchResults(keyword: String, page: Int, pageSize: Int, categoryId: Int?, type: Int, sort: Int): List<SearchInfo> = suspendCoroutine { continuation ->
        getModel()
            ?.searchResults(keyword, page, pageSize, categoryId, type, sort)
            ?.let { results ->
                val scheduled = results.compose(RxSchedulers.applySchedulers())
                // The continuation is both the success and the failure target, so one resume ends
                // the call. Any further resume on it throws IllegalStateException.
                val observer = SearchResultObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    /**
     * This call takes no arguments. As with searchResults, a null model or a null
     * getSearchHotList() skips the let block and leaves the caller suspended.
     */
    suspend fun fetchSearchHot(): List<SearchInfo> = suspendCoroutine { continuation ->
        getModel()
            ?.getSearchHotList()
            ?.let { hotList ->
                val scheduled = hotList.compose(RxSchedulers.applySchedulers())
                val observer = SearchHotObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    class SearchResultObserver(private val repository: BaseRepository<*>,
                               ownerDialog: IDialog?,
                               dialog: IDialog?,
                               private val successContinuation: Continuation<List<SearchInfo>>,
                               private val failureContinuation: Continuation<List<SearchInfo>>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Element types are erased, so only the List type is checked. Null or non-List data
            // makes the cast throw.
            successContinuation.resumeWith(Result.success(data as List<SearchInfo>))
        }
        override fun onFailure(code: Int, msg: String?) {
            // A code-0 "Token不同" failure sets APP.timingSuspended and broadcasts before the
            // CoroutineException. A null msg falls through to CoroutineException.
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }

    class SearchHotObserver(private val repository: BaseRepository<*>,
                            ownerDialog: IDialog?,
                            dialog: IDialog?,
                            private val successContinuation: Continuation<List<SearchInfo>>,
                            private val failureContinuation: Continuation<List<SearchInfo>>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // This is the same cast as in SearchResultObserver. A list of other elements passes
            // here and fails only when an item is read as SearchInfo.
            successContinuation.resumeWith(Result.success(data as List<SearchInfo>))
        }
        override fun onFailure(code: Int, msg: String?) {
            // Example: code 0 with a msg containing "Token不同" takes the branch. Code 0 with a null
            // msg makes the safe call null, and null == true is false, so only the failure resume
            // runs.
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }
}
