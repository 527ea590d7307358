/*
 * Drives the home screen: each loader runs through launchHandled and pushes its result into one
 * shared LiveData, and the IndexState subtype tells index, invite reward and version results
 * apart. The holder is created only in the indexState getter, so that getter must be read before
 * any loader runs.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.VersionRepository
import app.state.IndexState
import app.state.ResultState
import yc.com.building.model.engine.IndexModel
import yc.com.building.repository.IndexRepository

/**
 * 首页 ViewModel
 */
class IndexViewModel : BaseViewModel<IndexModel, IndexRepository>() {

    private lateinit var _indexState: MutableLiveData<ResultState<IndexState>>
    private val versionRepository: Lazy<VersionRepository> = lazy { VersionRepository() }

    override fun createRepository(): IndexRepository = IndexRepository()

    /**
     * A result is posted only when both the repository and getIndex's result are non-null, and
     * loading is hidden either way; a failure hides loading and posts Status with its code and
     * message.
     */
    fun loadIndexInfo() {
        launchHandled(block = {
            repository?.getIndex(viewModelScope)?.let {
                _indexState.value = ResultState.Success(IndexState.IndexLoaded(it))
            }
            hideLoading()
        }) { errorCode, errorMessage ->
            hideLoading()
            _indexState.value = ResultState.Status(errorCode, errorMessage)
        }
    }

    val indexState: LiveData<ResultState<IndexState>>
        get() {
            if (!::_indexState.isInitialized) {
                _indexState = MutableLiveData()
            }
            return _indexState
        }

    /**
     * Failures are dropped here, so observers get no status; a null reward is still posted inside
     * RewardLoaded.
     */
    fun loadInviteReward() {
        launchHandled(block = {
            _indexState.value = ResultState.Success(IndexState.RewardLoaded(repository?.getInviteReward()))
        }) { _, _ ->
        }
    }

    fun loadVersionInfo() {
        launchHandled(block = {
            _indexState.value = ResultState.Success(IndexState.VersionLoaded(getVersionRepository()?.checkVersion()))
        }) { _, _ ->
        }
    }

    /**
     * Reading value builds the VersionRepository on first use, including when releaseResources
     * calls this.
     */
    fun getVersionRepository(): VersionRepository? = versionRepository.value

    override fun releaseResources() {
        getVersionRepository()?.clearResources()
    }
}
