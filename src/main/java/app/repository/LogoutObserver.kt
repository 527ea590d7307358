/*
 * Resumes a suspended logout call from its RxJava callbacks. Any successful response resolves to
 * null whatever its body. A failure first checks for the session-conflict message, suspending
 * timing and sending the online broadcast, and then resumes with a CoroutineException.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class LogoutObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<Any?>) : BaseObserver<String>(null) {

    override fun onSuccess(data: String?, msg: String?) {
        continuation.resumeWith(Result.success(null))
    }

    override fun onFailure(code: Int, msg: String?) {
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        // Every failure reaches the caller as a CoroutineException with the server code and
        // message.
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
