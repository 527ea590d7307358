package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.InviteInfo
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver

class InviteInfoObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<InviteInfo?>) : BaseObserver<InviteInfo>(null) {

    override fun onSuccess(data: InviteInfo?, msg: String?) {
        continuation.resumeWith(Result.success(data))
    }

    override fun onFailure(code: Int, msg: String?) {
        // Code 0 with a message containing "Token不同" is handled as a session conflict. Timing is
        // suspended and an online broadcast is sent before failing the call.
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
