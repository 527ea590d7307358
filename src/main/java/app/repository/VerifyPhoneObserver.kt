/*
 * Hands the phone-verification response to the suspended UserRepository.verifyPhone call.
 * onSuccess resumes with the UserInfo it receives, and onFailure resumes with a CoroutineException
 * built from the status and message. UserRepository supplies one continuation for both fields, so
 * either path finishes that call.
 */
package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.UserInfo
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VerifyPhoneObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<UserInfo>,
    private val failureContinuation: Continuation<UserInfo>
) : BaseObserver<UserInfo>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Status 0 with "Token不同" in the message also pauses timing and broadcasts. A null message
        // takes the exception path.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: UserInfo?, message: String) {
        // A null data resumes nothing, so verifyPhone remains suspended for that response.
        data?.also { successContinuation.resume(it) }
    }
}
