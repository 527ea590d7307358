package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.CollectRepository
import app.repository.SubjectRepository
import app.state.ResultState
import app.state.SubjectState
import yc.com.building.model.engine.CollectMainModel

/**
 * 我的收藏: the collected records (all of them, or one subject's), and the subject's detail (member_status decides
 * whether a record opens or the pay screen does).
 */
class CollectMainViewModel : BaseViewModel<CollectMainModel, CollectRepository>() {

    private val state = MutableLiveData<ResultState<SubjectState>>()

    private val subjectRepository by lazy { SubjectRepository() }

    override fun createRepository(): CollectRepository = CollectRepository()

    fun stateLiveData(): LiveData<ResultState<SubjectState>> = state

    fun loadCollectIndex(page: Int, pageSize: Int) {
        launchHandled(block = {
            val records = repository.getCollectIndex(page, pageSize)
            state.value = ResultState.Success(SubjectState.RecordsUpdated(records))
        }, error = { code, msg ->
            state.value = ResultState.Status(code, msg)
        })
    }

    fun loadRecords(logType: Int?, catalogId: String?, page: Int, pageSize: Int) {
        launchHandled(block = {
            val records = repository.getCategoryCollectList(logType, catalogId, page, pageSize)
            state.value = ResultState.Success(SubjectState.RecordsUpdated(records))
        }, error = { code, msg ->
            state.value = ResultState.Status(code, msg)
        })
    }

    /**
     * Failures post nothing; the screen then keeps member_status as it was.
     */
    fun loadDetailIndex(catalogId: String?) {
        launchHandled(block = {
            val detail = subjectRepository.fetchSubjectDetail(catalogId)
            state.value = ResultState.Success(SubjectState.DetailLoaded(detail))
        }, error = { _, _ ->
        })
    }

    override fun releaseResources() {
        subjectRepository.clearResources()
    }
}
