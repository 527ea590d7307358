package app.repository

import yc.com.building.base.APP
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendSmsObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<String>
) : BaseObserver<String>(dialog) {

    /**
     * With no failure continuation, the token-mismatch case only pauses timing and broadcasts, and
     * every other failure is dropped. Either way sendSms never returns.
     */
    override fun onFailure(status: Int, errorMessage: String?) {
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
    }

    // Resumes with the server message, not the payload
    override fun onSuccess(data: String, message: String) {
        successContinuation.resume(message)
    }
}
