/*
 * Backs the invite screen: loaders run through launchHandled and publish into one LiveData, and
 * the InviteState subtype tells invite info from a schedule page. The holder is created only in
 * the inviteMainState getter, so that getter must be read before any loader runs.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.InviteRepository
import app.state.InviteState
import app.state.ResultState
import yc.com.building.model.engine.InviteIndexModel

class InviteIndexViewModel : BaseViewModel<InviteIndexModel, InviteRepository>() {

    private lateinit var _inviteMainState: MutableLiveData<ResultState<InviteState>>

    override fun createRepository(): InviteRepository = InviteRepository()

    /**
     * Only this loader reports failures, as a Status with code and message; a null repository
     * still posts InviteLoaded(null).
     */
    fun loadInviteIndexInfo() {
        launchHandled(block = {
            _inviteMainState.value = ResultState.Success(InviteState.InviteLoaded(repository?.getInviteInfo()))
        }) { errorCode, errorMessage ->
            _inviteMainState.value = ResultState.Status(errorCode, errorMessage)
        }
    }

    val inviteMainState: LiveData<ResultState<InviteState>>
        get() {
            if (!::_inviteMainState.isInitialized) {
                _inviteMainState = MutableLiveData()
            }
            return _inviteMainState
        }

    /**
     * page and pageSize go straight to the repository, and failures are dropped without a status.
     */
    fun loadInviteScheduleList(page: Int, pageSize: Int) {
        launchHandled(block = {
            _inviteMainState.value = ResultState.Success(InviteState.RewardPersonLoaded(repository?.getInviteSchedule(page, pageSize)))
        }) { _, _ ->
        }
    }

    /**
     * Sends share statistics and publishes nothing.
     */
    fun reportShare(inviteCode: String, type: Int) {
        launchHandled(block = {
            repository?.shareStatistics(inviteCode, type)
        }) { _, _ ->
        }
    }

    override fun releaseResources() {
    }
}
