/*
 * Exposes image upload as a suspend function that returns the server's list of ImageCreateBean.
 * UploadPicObserver resumes the suspendCoroutine block.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.model.engine.UploadPicModel
import yc.com.building.repository.BaseRepository
import java.io.File
import kotlin.coroutines.suspendCoroutine

class UploadPicRepository : BaseRepository<UploadPicModel>() {
    override fun createModel() = UploadPicModel()

    /**
     * 上传图片
     */
    suspend fun uploadImage(file: File): List<ImageCreateBean> = suspendCoroutine { continuation ->
        model?.uploadPic(file)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // One continuation receives either the list or a CoroutineException. A null model
                // or a null observable means nothing subscribes and nothing resumes.
                val observer = UploadPicObserver(this@UploadPicRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }
}
