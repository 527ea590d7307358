/*
 * Checks for a new app version in four steps: it gets an observable from VersionModel's
 * getVersionInfo, runs it through RxSchedulers.applySchedulers, subscribes a VersionObserver with
 * the caller's callbacks, and hands that observer to addDisposable.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.VersionInfo
import yc.com.building.model.engine.VersionModel

class VersionRepository : BaseRepository<VersionModel>() {

    override fun createModel(): VersionModel = VersionModel()

    fun checkVersion(
            block: (VersionInfo?) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {

        // When model or the returned observable is null, no request is made and neither callback
        // is invoked.
        model?.let {
            it.getVersionInfo()?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = VersionObserver(this, null, null, block, errBlock)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }

    }

}
