package app.repository

import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadPicObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val successContinuation: Continuation<List<ImageCreateBean>>,
    private val failureContinuation: Continuation<List<ImageCreateBean>>
) : BaseObserver<List<ImageCreateBean>>(dialog) {

    override fun onFailure(status: Int, errorMessage: String?) {
        // When status is 0 and the message contains "Token不同", timing is paused and a broadcast
        // sent before the exception. A null message goes to the exception path.
        if (status == 0 && errorMessage?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        failureContinuation.resumeWithException(CoroutineException(status, errorMessage))
    }

    override fun onSuccess(data: List<ImageCreateBean>, message: String) {
        successContinuation.resume(data)
    }
}
