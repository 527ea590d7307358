/*
 * Completes the suspended VersionRepository.checkVersion call from the version request's
 * callbacks. onSuccess resumes with the VersionInfo it receives, and onFailure resumes with a
 * CoroutineException carrying the status and message. The repository passes one continuation as
 * both fields, so whichever callback runs ends that call.
 */
package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.VersionInfo
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VersionObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<VersionInfo>,
    private val failureContinuation: Continuation<VersionInfo>
) : BaseObserver<VersionInfo>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // Status 0 with a message containing "Token不同" pauses timing and broadcasts, then
        // fails checkVersion. A null message resumes with CoroutineException.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: VersionInfo, message: String) {
        // The VersionInfo is returned to checkVersion as received.
        successContinuation.resume(data)
    }
}
