/*
 * Exposes the version check as a suspend function. It wraps the model's Rx observable in
 * suspendCoroutine, and VersionObserver resumes it.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.VersionInfo
import yc.com.building.model.engine.VersionModel
import yc.com.building.repository.BaseRepository
import kotlin.coroutines.suspendCoroutine

class VersionRepository : BaseRepository<VersionModel>() {
    override fun createModel() = VersionModel()

    /**
     * 检查版本
     */
    suspend fun checkVersion(): VersionInfo = suspendCoroutine { continuation ->
        model?.getVersionInfo()
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // The same continuation takes both outcomes. If model or getVersionInfo yields
                // null, nothing is subscribed and checkVersion does not resume.
                val observer = VersionObserver(this@VersionRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }
}
