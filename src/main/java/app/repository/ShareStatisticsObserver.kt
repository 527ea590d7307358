/*
 * Completes a suspended share-statistics call, resuming with the response body string on success.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class ShareStatisticsObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<String?>) : BaseObserver<String>(null) {

    override fun onSuccess(data: String?, msg: String?) {
        continuation.resumeWith(Result.success(data))
    }

    override fun onFailure(code: Int, msg: String?) {
        // Code 0 with the marker text in the message suspends timing and sends the online
        // broadcast through the owning repository before the exception is delivered. A null
        // message never matches.
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        // Every failure reaches the caller as a CoroutineException carrying the server
        // code and message.
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
