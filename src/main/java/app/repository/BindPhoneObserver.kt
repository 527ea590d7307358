/*
 * Connects the bind-phone request to the suspended UserRepository.bindPhone call. Every failure
 * resumes the call with a CoroutineException. A success first saves the returned token through
 * UserRepository.saveToken. It then resumes with the phone number the caller passed in, not with
 * anything from the response.
 */
package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.UserToken
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BindPhoneObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<String>,
    private val failureContinuation: Continuation<String>,
    private val userRepository: UserRepository,
    private val phone: String,
    code: String
) : BaseObserver<UserToken>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Same token-mismatch handling as the other observers: this branch also fails the call.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: UserToken?, message: String) {
        // When data is null, neither continuation is resumed for this response.
        data?.also {
            // The token is written before resume, so it is already stored when the suspended
            // bindPhone call continues.
            UserRepository.saveToken(userRepository, it.token)
            successContinuation.resume(phone)
        }
    }
}
