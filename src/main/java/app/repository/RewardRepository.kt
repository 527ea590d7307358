/*
 * Adapts RewardModel's paged reward request into a suspend function that returns the whole
 * RewardInfoWrapper. fetchRewardInfo runs the request through RxSchedulers.applySchedulers,
 * subscribes a RewardInfoObserver and passes it to addDisposable. The observer resumes the caller
 * with the cast wrapper, or with CoroutineException(code, msg) on failure.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.RewardInfoWrapper
import yc.com.building.model.engine.RewardModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * 奖励仓库，通过挂起函数返回请求结果
 */
class RewardRepository : BaseRepository<RewardModel>() {
    override fun createModel(): RewardModel {
        return RewardModel()
    }

    /**
     * This returns the RewardInfoWrapper itself, not a list. page and pageSize go to
     * getRewardInfoList unchanged. A null model or request never resumes the continuation.
     */
    suspend fun fetchRewardInfo(page: Int, pageSize: Int): RewardInfoWrapper = suspendCoroutine { continuation ->
        getModel()
            ?.getRewardInfoList(page, pageSize)
            ?.let { rewardInfoList ->
                val scheduled = rewardInfoList.compose(RxSchedulers.applySchedulers())
                // One continuation serves both callbacks, so only the first resume ends the call.
                // A second resume throws IllegalStateException.
                val observer = RewardInfoObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    class RewardInfoObserver(private val repository: BaseRepository<*>,
                             ownerDialog: IDialog?,
                             dialog: IDialog?,
                             private val successContinuation: Continuation<RewardInfoWrapper>,
                             private val failureContinuation: Continuation<RewardInfoWrapper>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Null data, or data that is not a RewardInfoWrapper, makes this cast throw.
            successContinuation.resumeWith(Result.success(data as RewardInfoWrapper))
        }
        override fun onFailure(code: Int, msg: String?) {
            // A token-mismatch failure sets APP.timingSuspended and calls sendOnlineBroadcast
            // first. Every failure reaches the caller as CoroutineException.
            if (code == 0 && msg?.contains("Token不同") == true) {
                // Example: code 0 with a msg containing "Token不同" reaches here. Code 0 with a null
                // msg does not, because the safe call yields null and null == true is false.
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }
}
