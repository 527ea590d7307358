/*
 * Loads one page of reward data and publishes it as a ResultState on a lazily created LiveData.
 * getRewardMainStateLiveData must be called before getRewardInfo, because the loader writes the
 * lateinit field directly.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.RewardRepository
import app.state.ResultState
import app.state.RewardState
import yc.com.building.model.engine.RewardModel

class RewardViewModel : BaseViewModel<RewardModel, RewardRepository>() {

    private lateinit var _rewardMainState: MutableLiveData<ResultState<RewardState>>

    override fun releaseResources() {}

    override fun createRepository(): RewardRepository {
        return RewardRepository()
    }

    fun getRewardMainStateLiveData(): LiveData<ResultState<RewardState>> {
        if (!::_rewardMainState.isInitialized) {
            _rewardMainState = MutableLiveData()
        }
        return _rewardMainState
    }

    /**
     * No Empty state is posted first, so the last published value stays until this request ends in
     * Success or Status.
     */
    fun getRewardInfo(page: Int, pageSize: Int) {
        launchHandled(block = {
            val res = repository?.fetchRewardInfo(page, pageSize)
            _rewardMainState.value = ResultState.Success(RewardState.RewardInfoLoaded(res))
        }, error = { code, msg ->
            _rewardMainState.value = ResultState.Status(code, msg)
        })
    }
}
