/*
 * Keeps subject data for screens: a locally stored subject list read through a DAO, the current
 * selection, and one shared state stream filled by repository requests. Each request method runs
 * its repository call inside launchHandled and posts the outcome into the single _subjectState as
 * a ResultState wrapping an ExamState variant, so observers of subjectState tell results apart by
 * the variant type. Every request writes the lateinit backing field directly, so subjectState must
 * be read once before any request runs. Because all requests share one stream, a later result
 * replaces an earlier one for every observer.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.dao.SubjectDao
import app.repository.SubjectRepository
import app.state.ExamState
import app.state.ResultState
import yc.com.building.database.SubjectDatabase
import yc.com.building.model.bean.SubjectInfo
import yc.com.building.model.engine.SubjectModel

class SubjectViewModel : BaseViewModel<SubjectModel,SubjectRepository>() {
    private val subjectDao : SubjectDao
    /**
     * Assigned once in init from the DAO, and the same LiveData instance is returned on every
     * getAllSubjects call, so all observers share one query result.
     */
    private val allSubjects: LiveData<List<SubjectInfo>>
    private val subjectInfo = MutableLiveData<SubjectInfo>()
    /**
     * Selection state set only through setSelected, which keeps the id and tag together.
     */
    private val selectedId = MutableLiveData<Int?>()
    private val selectedTag = MutableLiveData<String>()
    /**
     * The request methods reach the repository through a nullable reference. If it is null, the
     * call is skipped, the result is null, and Success is still posted with that null inside.
     */
    override fun createRepository(): SubjectRepository = SubjectRepository()

    /**
     * The DAO and its list query are created before any caller can ask for them, so getAllSubjects
     * never returns an uninitialized value.
     */
    init {
        subjectDao = SubjectDatabase.getDatabase(getApplication()).subjectDao()
        allSubjects = subjectDao.getAllSubjects()
    }

    override fun releaseResources() {
    }

    fun getAllSubjects(): LiveData<List<SubjectInfo>> {
        return allSubjects
    }

    fun setSubjectInfo(subjectInfo: SubjectInfo) {
        this.subjectInfo.value = subjectInfo
    }

    fun getSubjectInfo(): LiveData<SubjectInfo> {
        return subjectInfo
    }

    fun getSelectedId(): LiveData<Int?> {
        return selectedId
    }

    fun getSelectedTag(): LiveData<String> {
        return selectedTag
    }

    /**
     * The id is assigned before the tag, so an observer of the id alone runs while the tag still
     * holds its previous value. LiveData.value setters must run on the main thread.
     */
    fun setSelected(id: Int?, tag: String?) {
        selectedId.value = id
        selectedTag.value = tag
    }


    /**
     * Backing field shared by every request method below. Reading it before the subjectState
     * getter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _subjectState: MutableLiveData<ResultState<ExamState>>

    // Created on first call; the request methods below expect it to exist
    val subjectState: LiveData<ResultState<ExamState>> get() {
        if (!::_subjectState.isInitialized) {
            _subjectState = MutableLiveData()
        }
        return _subjectState
    }

    /**
     * On success this posts ExamState.Reset. A failure is wrapped as Success(ErrorText(code, msg))
     * rather than Status, so observers receive it in their success branch.
     */
    fun deleteNote(infoId: String?) {
        launchHandled(
            block = {
                repository?.deleteNote(infoId)
                _subjectState.value = ResultState.Success(
                    ExamState.Reset
                )
            }, error = { code, msg ->
                _subjectState.value =
                    ResultState.Success(ExamState.ErrorText(code, msg))
            }
        )
    }

    /**
     * Empty is posted synchronously before the launch, so observers drop the previous result at
     * once. Success or Status arrives later.
     */
    fun getExamDetail(examId: String?) {
        _subjectState.setValue(ResultState.Empty)
        launchHandled(
            block = {
                val result = repository?.fetchExamDetail(examId)
                _subjectState.value = ResultState.Success(
                    ExamState.ExamLoaded(result)
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    /**
     * page and pageSize are passed to the repository unchanged. Each page replaces the previous
     * value instead of being appended to it.
     */
    fun getNoticeList(catalogId: String?, page: Int, pageSize: Int) {
        launchHandled(
            block = {
                val result = repository?.fetchNoticeList(catalogId, page, pageSize)
                _subjectState.value = ResultState.Success(
                    ExamState.NoteList(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    /**
     * The value returned by fetchReward is not kept. Success posts only ExamState.Cleared.
     */
    fun getReward(awardId: Int?, catalogId: Int?) {
        launchHandled(
            block = {
                repository?.fetchReward(
                    awardId,
                    catalogId
                )
                _subjectState.value = ResultState.Success(
                    ExamState.Cleared
                )
            }, error = { code, msg ->

            }
        )
    }

    /**
     * Like getExamDetail, this posts Empty first and then Success(SubjectDetail) or Status(code,
     * msg).
     */
    fun getSubjectDetail(catalogId: String?) {
        _subjectState.setValue(ResultState.Empty)
        launchHandled(
            block = {
                val result = repository?.fetchSubjectDetail(catalogId)
                _subjectState.value = ResultState.Success(
                    ExamState.SubjectDetail(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    /**
     * logType is carried back inside SubjectError so observers can tell which log type a result
     * belongs to. As in deleteNote, errors arrive as Success(ErrorText).
     */
    fun getSubjectErrorInfos(
        catalogId: String?,
        logType: Int?
    ) {
        launchHandled(
            block = {
                val result = repository?.fetchSubjectErrorInfos(catalogId, logType)
                _subjectState.value = ResultState.Success(
                    ExamState.SubjectError(
                        logType, result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value =
                    ResultState.Success(ExamState.ErrorText(code, msg))
            }
        )
    }

    /**
     * Both ids go to the repository, and the result is posted as PracticeList. Failures post
     * Status(code, msg).
     */
    fun getSubjectExerciseDetailInfos(id: String?, catalogId: String?) {
        launchHandled(
            block = {
                val result = repository?.fetchSubjectExerciseDetailInfos(id, catalogId)
                _subjectState.value = ResultState.Success(
                    ExamState.PracticeList(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    fun getSubjectExerciseInfos(catalogId: String?) {
        launchHandled(
            block = {
                val result = repository?.fetchSubjectExerciseInfos(catalogId)
                _subjectState.value = ResultState.Success(
                    ExamState.ExerciseList(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    /**
     * Posts RecordList on success and Status on failure. The paging arguments work as in
     * getNoticeList.
     */
    fun getSubjectRecordInfos(
        catalogId: String?,
        logType: Int?,
        page: Int,
        pageSize: Int
    ) {
        launchHandled(
            block = {
                val result = repository?.fetchSubjectRecordInfos(catalogId, logType, page, pageSize)
                _subjectState.value = ResultState.Success(
                    ExamState.RecordList(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }
        )
    }

    /**
     * type is forwarded to the repository but not echoed in TestList, so observers cannot tell
     * apart results of different types.
     */
    fun getSubjectTestInfos(
        catalogId: String?,
        type: Int?,
        page: Int,
        pageSize: Int
    ) {
        launchHandled(
            block = {
                val result = repository?.fetchSubjectTestInfos(catalogId, type, page, pageSize)
                _subjectState.value = ResultState.Success(
                    ExamState.TestList(
                        result
                    )
                )
            }, error = { code, msg ->
                _subjectState.value = ResultState.Status(
                    code, msg
                )
            }

        )
    }

    /**
     * On success, all five arguments are echoed back inside ExamState.Detail, so the observer
     * knows which reset finished. For example, resetSubject(1, "c", "t", null, 2) posts Detail(1,
     * "c", "t", null, 2).
     */
    fun resetSubject(
        logType: Int?,
        catalogId: String?,
        tagsId: String?,
        examId: String?,
        examType: Int?
    ) {
        launchHandled(
            block = {
                repository?.resetSubject(
                    logType, catalogId, tagsId, examId,
                    examType
                )
                _subjectState.value =
                    ResultState.Success(
                        ExamState.Detail(
                            logType,
                            catalogId,
                            tagsId,
                            examId,
                            examType
                        )
                    )
            }, error = { code, msg ->

            }
        )
    }


}
