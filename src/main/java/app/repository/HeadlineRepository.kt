/*
 * Wraps four headline requests from HeadlineModel as suspend functions: the category list, a
 * filtered page of headlines, a praise action and a single headline's detail. Each method composes
 * RxSchedulers.applySchedulers onto the model's observable and subscribes its own observer that
 * carries the continuation. It then gives that observer to addDisposable. Observers resume with
 * the cast payload or with CoroutineException. A failure with code 0 whose message contains
 * "Token不同" first sets APP.timingSuspended and sends the online broadcast. Only the category
 * observer has a side effect on success: it writes the list to CacheManager under "headline_cate"
 * before resuming.
 */
package app.repository

import app.utils.CacheManager
import app.utils.RxSchedulers
import com.alibaba.fastjson.JSON
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.NewsInfo
import yc.com.building.model.bean.NewsPraiseInfo
import yc.com.building.model.engine.HeadlineModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class HeadlineRepository : BaseRepository<HeadlineModel>() {


    /**
     * Supplies the HeadlineModel that every suspend method reaches through model.
     */
    override fun createModel(): HeadlineModel? {
        return HeadlineModel()
    }


    /** 获取头条栏目 */
    suspend fun getHeadlineCategory(): List<NewsInfo> {
        // The caller suspends until HeadlineCategoryObserver resumes this continuation. The same
        // continuation object serves success and failure, so it is resumed once.
        return suspendCoroutine { continuation ->
            model?.getHeadlineCategory()?.compose(RxSchedulers.applySchedulers())?.let { observable ->
                val observer = HeadlineCategoryObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // The request starts here, after the continuation exists, so a callback can always
                // find it.
                observable.subscribeWith(observer)
                // The observer returned by subscribeWith is the handle that addDisposable
                // receives.
                addDisposable(observer)
            }
        }
    }


    /** 获取头条信息 */
    suspend fun getHeadlineInfos(
        categoryId: Int, title: String,
        page: Int, size: Int
    ): List<NewsInfo> {
        // categoryId, title, page and size are forwarded unchecked.
        return suspendCoroutine { continuation ->
            model?.getHeadlineInfos(categoryId, title, page, size)?.compose(
                RxSchedulers.applySchedulers()
            )?.let { observable ->
                val observer = HeadlineInfosObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // Subscribe first, then hand the observer to addDisposable, as in
                // getHeadlineCategory.
                observable.subscribeWith(observer)
                addDisposable(observer)
            }
        }
    }


    /** 点赞 */
    suspend fun praiseHeadline(id: String): NewsPraiseInfo {
        // id is passed to the model as it is. The result is the NewsPraiseInfo returned from
        // PraiseObserver.onSuccess.
        return suspendCoroutine { continuation ->
            model?.praiseHeadline(id)?.compose(
                RxSchedulers.applySchedulers()
            )?.let { observable ->
                val observer = PraiseObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // Same subscribe-then-addDisposable order as the other methods.
                observable.subscribeWith(observer)
                addDisposable(observer)
            }
        }
    }

    /** 获取头条详情 */
    suspend fun getHeadlineDetail(
        id: String
    ): NewsInfo {
        // Resumes with a single NewsInfo rather than a list. HeadlineDetailObserver casts the
        // payload accordingly.
        return suspendCoroutine { continuation ->
            model?.getHeadlineDetail(id)?.compose(
                RxSchedulers.applySchedulers()
            )?.let { observable ->
                val observer = HeadlineDetailObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // As above, the observer is subscribed and then registered through addDisposable.
                observable.subscribeWith(observer)
                addDisposable(observer)
            }
        }
    }


    /**
     * Serves getHeadlineCategory. repository is used only for the online broadcast on a token
     * mismatch, and dialog is forwarded to BaseObserver.
     */
    class HeadlineCategoryObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<List<NewsInfo>>,
        val failureContinuation: Continuation<List<NewsInfo>>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // For code 0 with "Token不同" in the message, APP.timingSuspended is set and the online
            // broadcast is sent before the exception.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            // Every failure, including a null message, resumes the caller with
            // CoroutineException(code, ex).
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }

        override fun onSuccess(t: Any?, msg: String?) {
            // The Any payload is cast once, so the cached JSON and the resumed value come from the
            // same list object.
            val list = t as List<NewsInfo>
            // The list is serialized with fastjson and saved under the key "headline_cate" before
            // the caller resumes. By the time the suspend call returns, the cache already holds
            // this response.
            CacheManager.saveCache("headline_cate", JSON.toJSONString(list))
            successContinuation.resume(list)
        }
    }

    /**
     * Serves getHeadlineInfos and resumes with the page of NewsInfo without caching it.
     */
    class HeadlineInfosObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<List<NewsInfo>>,
        val failureContinuation: Continuation<List<NewsInfo>>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // The token-mismatch case is handled as in HeadlineCategoryObserver.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }

        override fun onSuccess(t: Any?, msg: String?) {
            // The payload is cast to List<NewsInfo>, the type getHeadlineInfos returns.
            successContinuation.resume(t as List<NewsInfo>)
        }
    }

    /**
     * Serves praiseHeadline, and its continuation is typed to NewsPraiseInfo.
     */
    class PraiseObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<NewsPraiseInfo>,
        val failureContinuation: Continuation<NewsPraiseInfo>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // The token-mismatch case is handled as above.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }

        override fun onSuccess(t: Any?, msg: String?) {
            successContinuation.resume(t as NewsPraiseInfo)
        }
    }

    /**
     * Serves getHeadlineDetail, and its continuation is typed to a single NewsInfo.
     */
    class HeadlineDetailObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<NewsInfo>,
        val failureContinuation: Continuation<NewsInfo>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // The token-mismatch case is handled as above.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }

        override fun onSuccess(t: Any?, msg: String?) {
            // The detail payload is cast to one NewsInfo and returned to the caller unchanged.
            successContinuation.resume(t as NewsInfo)
        }
    }

}
