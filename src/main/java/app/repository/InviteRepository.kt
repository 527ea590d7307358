/*
 * Wraps the invite endpoints of InviteIndexModel as suspend functions. Each function asks the
 * model for an observable, applies RxSchedulers.applySchedulers(), and subscribes a matching
 * observer that holds the continuation. That observer is then registered with addDisposable. The
 * observer's callbacks, not the function body, decide the result or the thrown CoroutineException.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.suspendCoroutine
import yc.com.building.model.bean.InviteInfo
import yc.com.building.model.bean.RewardPersonInfoWrapper
import yc.com.building.model.engine.InviteIndexModel
import yc.com.building.repository.BaseRepository

class InviteRepository : BaseRepository<InviteIndexModel>() {
    public override fun createModel(): InviteIndexModel {
        return InviteIndexModel()
    }

    suspend fun getInviteInfo(): InviteInfo? = suspendCoroutine { continuation ->
        getModel()?.getInviteIndexInfo()?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            val observer = InviteInfoObserver(this, continuation)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * pageIndex and pageSize go to the model unchanged. The wrapper result, possibly null, comes
     * from RewardPersonInfoObserver.
     */
    suspend fun getInviteSchedule(
        pageIndex: Int,
        pageSize: Int
    ): RewardPersonInfoWrapper? = suspendCoroutine { continuation ->
        getModel()?.getInviteScheduleList(pageIndex, pageSize)?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            val observer = RewardPersonInfoObserver(this, continuation)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * Resolves to the response body handed over by ShareStatisticsObserver. inviteCode and type
     * are forwarded to the model as given.
     */
    suspend fun shareStatistics(inviteCode: String, type: Int): String? = suspendCoroutine { continuation ->
        getModel()?.statisticsShare(inviteCode, type)?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            val observer = ShareStatisticsObserver(this, continuation)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }
}
