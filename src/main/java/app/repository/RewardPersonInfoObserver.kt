/*
 * Delivers an invite-schedule page to a suspended caller. Success resumes with the wrapper as
 * received, and failure resumes with a CoroutineException.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.RewardPersonInfoWrapper
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class RewardPersonInfoObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<RewardPersonInfoWrapper?>) : BaseObserver<RewardPersonInfoWrapper>(null) {

    override fun onSuccess(data: RewardPersonInfoWrapper?, msg: String?) {
        continuation.resumeWith(Result.success(data))
    }

    override fun onFailure(code: Int, msg: String?) {
        // Only code 0 together with the marker text triggers the timing suspension and the online
        // broadcast. Other failures go straight to the exception.
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
