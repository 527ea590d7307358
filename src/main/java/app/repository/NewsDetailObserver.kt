/*
 * Delivers the result of the news-detail request to the suspended NewsRepository.getNewsDetail
 * call. The base observer calls onSuccess or onFailure. onSuccess resumes with the NewsInfo it
 * receives, and onFailure resumes with a CoroutineException that holds the status and message.
 * NewsRepository passes one continuation into both fields, so both paths end the same suspended
 * call.
 */
package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.NewsInfo
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class NewsDetailObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<NewsInfo>,
    private val failureContinuation: Continuation<NewsInfo>
) : BaseObserver<NewsInfo>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Only status 0 plus "Token不同" in the message takes this branch, which broadcasts before
        // the exception. A null message falls through to the exception.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: NewsInfo, message: String) {
        // The NewsInfo becomes the return value of getNewsDetail without further checks.
        successContinuation.resume(data)
    }
}
