/*
 * Delivers the news-list response to the suspended NewsRepository.getNewsList call. onSuccess
 * resumes with the list it receives, and onFailure resumes with a CoroutineException built from
 * the status and message. Both continuation fields receive the same object from NewsRepository, so
 * either callback ends that single suspension.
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

class NewsListObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<List<NewsInfo>>,
    private val failureContinuation: Continuation<List<NewsInfo>>
) : BaseObserver<List<NewsInfo>>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Status 0 with a message containing "Token不同" pauses timing and broadcasts, then throws
        // as well. A null message counts as no match and throws.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: List<NewsInfo>, message: String) {
        // An empty list is passed through as a normal result, not as a failure.
        successContinuation.resume(data)
    }
}
