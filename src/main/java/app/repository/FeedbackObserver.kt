/*
 * Turns the feedback request's Rx callbacks into the result of the suspended submitFeedback call.
 * onSuccess resumes with the String payload, and onFailure resumes with a CoroutineException that
 * carries the status and message. FeedbackRepository passes the same continuation as both fields,
 * so whichever callback fires ends that one suspension.
 */
package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FeedbackObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<String>,
    private val failureContinuation: Continuation<String>
) : BaseObserver<String>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Status 0 with "Token不同" in the message pauses timing and broadcasts before the
        // CoroutineException. A null message resumes with CoroutineException.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: String, message: String) {
        // The payload is returned to the caller unchanged.
        successContinuation.resume(data)
    }
}
