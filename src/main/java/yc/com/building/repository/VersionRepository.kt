package yc.com.building.repository

import common.network.rx.util.SchedulerHolder
import yc.com.building.model.bean.VersionInfo
import yc.com.building.model.engine.VersionModel

class VersionRepository : BaseRepository<VersionModel>() {

    override fun createModel(): VersionModel = VersionModel()

    fun checkVersion(
            block: (VersionInfo?) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {

        // Nothing is requested when model or getVersionInfo() is null, and neither callback is
        // invoked.
        model?.let {
            it.getVersionInfo()?.let { observable ->
                val scheduled = observable.d(SchedulerHolder.io.scheduler())
                val observer = VersionObserver(this, null, null, block, errBlock)
                scheduled.p(observer)
                observer.addObserver()
            }
        }

    }

}
