/*
 * Completes a suspended SMS request. On failure it resumes the caller with a CoroutineException
 * after the shared session-conflict handling.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class SmsCodeObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<String?>) : BaseObserver<String>(null) {

    override fun onSuccess(data: String?, msg: String?) {
        // The server message, not the body, is the result, so sendSms returns msg even when data
        // is null. A null msg resolves the call to null.
        continuation.resumeWith(Result.success(msg))
    }

    override fun onFailure(code: Int, msg: String?) {
        // Session conflicts are handled as in the other observers; every failure reaches the
        // caller as a CoroutineException.
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
