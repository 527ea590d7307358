package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SendSmsObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val continuation: Continuation<String>
) : BaseObserver<String>(dialog) {

    /**
     * The token-mismatch case also pauses timing and broadcasts; every failure reaches the caller
     * as a CoroutineException.
     */
    override fun onFailure(status: Int, errorMessage: String?) {
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    // Resumes with the server message, not the payload
    override fun onSuccess(data: String, message: String) {
        continuation.resume(message)
    }
}
