package yc.com.building.repository

import java.io.File
import common.network.rx.util.SchedulerHolder
import yc.com.building.model.bean.ImageCreateBean
import yc.com.building.model.engine.UploadPicModel

class UploadRepository : BaseRepository<UploadPicModel>() {

    override fun createModel(): UploadPicModel = UploadPicModel()

    fun uploadImage(
            _file: File?,
            block: (List<ImageCreateBean>?) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {
        // A null model or a null observable from uploadPic skips the upload entirely, and neither
        // callback fires.
        model?.let {
            it.uploadPic(_file)?.let { observable ->
                val scheduled = observable.d(SchedulerHolder.io.scheduler())
                val observer = UploadObserver(this, null, null, block, errBlock)
                scheduled.p(observer)
                observer.addObserver()
            }
        }

    }

}
