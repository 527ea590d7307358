/*
 * Uploads one File in four steps: it asks UploadPicModel for an observable, applies
 * RxSchedulers.applySchedulers, subscribes an UploadObserver built from the caller's callbacks,
 * and passes that observer to addDisposable.
 */
package yc.com.building.repository

import java.io.File
import app.utils.RxSchedulers
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.model.engine.UploadPicModel

class UploadRepository : BaseRepository<UploadPicModel>() {

    override fun createModel(): UploadPicModel = UploadPicModel()

    fun uploadImage(
            _file: File,
            block: (List<ImageCreateBean>?) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {
        // A null model or a null observable from uploadPic skips the upload silently, and neither
        // block nor errBlock runs.
        model?.let {
            it.uploadPic(_file)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = UploadObserver(this, null, null, block, errBlock)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }

    }

}
