/*
 * Completes a suspended phone-number login. Success writes the returned token into the
 * LoginRepository's persisted token and resumes with null. Failure resumes with a
 * CoroutineException after the session-conflict handling shared with the other observers.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.UserToken
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class PhoneLoginObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<Any?>,
    private val loginRepository: LoginRepository,
    authToken: String?) : BaseObserver<UserToken>(null) {

    override fun onSuccess(data: UserToken?, msg: String?) {
        // With a null body no token is stored, yet the caller still sees success.
        data?.let { loginRepository.token = it.token }
        continuation.resumeWith(Result.success(null))
    }

    override fun onFailure(code: Int, msg: String?) {
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
