/*
 * Starts each subject-related request on the model and wires its result to a per-request observer.
 * Each request method takes the model from getModel() and applies the shared
 * RxSchedulers.applySchedulers() transformer. It then subscribes an observer built with this
 * repository, block and, where given, errBlock, and registers the returned subscription through
 * addDisposable. Because the observers hold this repository, a login-conflict failure calls back
 * into its onLoginConflict. If getModel() returns null, the safe-call chain stops and neither
 * callback ever runs.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.bean.SubjectTestInfo
import yc.com.building.model.engine.SubjectModel

class SubjectRepository : BaseRepository<SubjectModel>() {

    override fun createModel(): SubjectModel {
        return SubjectModel()
    }

    /**
     * subjectId may be null. It is passed straight to the model, and block gets the
     * SubjectDetailIndexInfo from SubjectDetailObserver.
     */
    fun loadSubjectDetail(subjectId: String?,
                          block: (SubjectDetailIndexInfo) -> Unit,
                          errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getSubjectDetail(subjectId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(SubjectDetailObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    fun loadSubjectErrorInfos(subjectId: String?,
                              type: Int?,
                              block: (SubjectErrorInfoWrapper) -> Unit,
                              errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        // The type argument is passed on as logType, while the paged loaders below pass theirs as
        // level.
        getModel()?.getSubjectErrorInfos(id = subjectId, logType = type)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(SubjectErrorObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    fun loadTestInfos(subjectId: String?,
                      type: Int?,
                      page: Int, pageSize: Int,
                      block: (List<SubjectTestInfo>) -> Unit,
                      errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        // pageSize is forwarded as limit. page and pageSize are passed as given, with no range
        // check here.
        getModel()?.getSubjectTestInfos(id = subjectId, page = page, limit = pageSize, level = type)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(TestListObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * Unlike the other methods, the subject id here is an Int?. All five arguments may be null and
     * are handed to the model unchanged.
     */
    fun resetSubject(subjectId: Int?,
                     grade: String?,
                     subject: String?,
                     version: String?,
                     mode: Int?, block: (String) -> Unit,
                     errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.resetSubject(subjectId, grade, subject, version, mode)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(ResetSubjectObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * Uses the same paging arguments as loadTestInfos: type becomes level and pageSize becomes
     * limit. Results arrive as a list of SubjectRecordInfo.
     */
    fun loadRecordInfos(subjectId: String?,
                        type: Int?,
                        page: Int, pageSize: Int,
                        block: (List<SubjectRecordInfo>) -> Unit,
                        errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getSubjectRecordInfos(id = subjectId, page = page, limit = pageSize, level = type)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(RecordListObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * Takes no errBlock. UpdateStudyTimeObserver drops every failure except the login conflict, so
     * a caller only hears of success, through block.
     */
    fun updateStudyTime(subjectId: String?, studyTime: Long?,
                        block: (data: SubjectDetailIndexInfo) -> Unit) {

        getModel()?.updateStudyTime(subjectId, studyTime)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(UpdateStudyTimeObserver(this, block = block))?.also {
                    addDisposable(it)
                }
    }

    fun loadExerciseInfos(subjectId: String?,
                          block: (List<SubjectExerciseInfo>) -> Unit,
                          errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getSubjectExerciseInfos(subjectId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(ExerciseListObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * Like loadExerciseInfos, this delivers List<SubjectExerciseInfo>, but it goes through a
     * different observer and also sends exerciseId.
     */
    fun loadExerciseDetailInfos(subjectId: String?, exerciseId: String?,
                                block: (List<SubjectExerciseInfo>) -> Unit,
                                errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getSubjectExerciseDetailInfos(subjectId, exerciseId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(ExerciseDetailObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * page and pageSize go to the model positionally, in that order, after subjectId.
     */
    fun loadNoticeList(subjectId: String?, page: Int, pageSize: Int,
                       block: (List<SubjectNoteInfo>) -> Unit,
                       errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getNoticeList(subjectId, page, pageSize)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(NoticeListObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * The success payload is passed to block as a String. A null noteId is still handed to the
     * model.
     */
    fun deleteNote(noteId: String?, block: (String) -> Unit,
                   errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.deleteNote(noteId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(DeleteNoteObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }

    /**
     * Each call builds a new ExamDetailObserver, so overlapping calls get separate subscriptions,
     * each registered by addDisposable.
     */
    fun loadExamDetail(examId: String?, block: (ExamInfoWrapper) -> Unit,
                       errBlock: (errCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getExamDetail(examId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.subscribeWith(ExamDetailObserver(this, block = block, errBlock = errBlock))?.also {
                    addDisposable(it)
                }
    }
}
