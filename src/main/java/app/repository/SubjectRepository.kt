/*
 * Turns each callback-style request on SubjectModel into a suspend function that returns the
 * server payload or throws. Each fetch builds a private observer holding the coroutine's
 * continuation, registers it with addDisposable, and subscribes it to the scheduled request. The
 * observer later resumes the coroutine with the body or with a CoroutineException. All observers
 * share one check on failure that raises the app-wide token-changed flag and calls the
 * repository's onTokenInvalid. updateStudyTime does not suspend and has no caller-visible result.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.bean.SubjectTestInfo
import yc.com.building.model.engine.SubjectModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Each fetch wraps one model request in suspendCoroutine. The chain adds
 * RxSchedulers.applySchedulers(), then subscribes a matching observer registered through
 * addDisposable. The observer turns the callback into a return value or an exception.
 */
class SubjectRepository : BaseRepository<SubjectModel>() {

    /**
     * Returns a new SubjectModel on each call. The request methods reach it only through the
     * inherited model property, which they treat as nullable.
     */
    override fun createModel(): SubjectModel {
        return SubjectModel()
    }

    // 获取学科详情信息
    suspend fun fetchSubjectDetail(subjectId: String?): SubjectDetailIndexInfo = suspendCoroutine { continuation ->
        model?.getSubjectDetail(subjectId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectDetailObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }


    // 获取类型测试记录
    suspend fun fetchSubjectTestInfos(subjectId: String?,type: Int?,page: Int,pageSize: Int): List<SubjectTestInfo> = suspendCoroutine { continuation ->
        model?.getSubjectTestInfos(subjectId,type,page,pageSize)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectTestInfosObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }


    // 获取模块练习记录
    suspend fun fetchSubjectExerciseInfos(subjectId: String?) : List<SubjectExerciseInfo> = suspendCoroutine { continuation ->
        model?.getSubjectExerciseInfos(subjectId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectExerciseInfosObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    /**
     * Like fetchSubjectExerciseInfos, but the model call also takes exerciseId. It returns the
     * same List<SubjectExerciseInfo> type through its own observer class.
     */
    suspend fun fetchSubjectExerciseDetailInfos(subjectId: String?,exerciseId: String?) : List<SubjectExerciseInfo> = suspendCoroutine { continuation ->
        model?.getSubjectExerciseDetailInfos(subjectId,exerciseId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectExerciseDetailObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }


    // 获取记录信息
    suspend fun fetchSubjectRecordInfos(subjectId: String?,type: Int?,page: Int,pageSize: Int) : List<SubjectRecordInfo> = suspendCoroutine { continuation ->
        model?.getSubjectRecordInfos(subjectId,type,page,pageSize)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectRecordInfosObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    // 获取笔记信息
    suspend fun fetchNoticeList(subjectId: String?,page: Int,pageSize: Int) : List<SubjectNoteInfo> = suspendCoroutine { continuation ->
        model?.getNoticeList(subjectId,page,pageSize)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(NoticeListObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    // 删除笔记
    suspend fun deleteNote(noteId: String?) : String = suspendCoroutine { continuation ->
        model?.deleteNote(noteId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(DeleteNoteObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    // 获取错题本详情
    suspend fun fetchSubjectErrorInfos(subjectId: String?, errorType: Int?) : SubjectErrorInfoWrapper = suspendCoroutine { continuation ->
        model?.getSubjectErrorInfos(subjectId, errorType)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(SubjectErrorInfoObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    // 获取考试详情
    suspend fun fetchExamDetail(examId: String?) : ExamInfoWrapper = suspendCoroutine { continuation ->
        model?.getExamDetail(examId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(ExamDetailObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }


    // 更新学科学习时长
    fun updateStudyTime(subjectId: String?,studyTime: Long?) {
        // Fire-and-forget: no continuation is created, so the caller returns at once and never
        // learns whether the update succeeded. Only a token failure has any effect, through
        // UpdateStudyTimeObserver.
        model?.updateStudyTime(subjectId,studyTime)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(UpdateStudyTimeObserver(this).apply { it.subscribeWith(this) }) }
    }

    // 领取奖励
    suspend fun fetchReward(awardId: Int?, catalogId: Int?) : String = suspendCoroutine { continuation ->
        model?.getReward(awardId,catalogId)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(RewardObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }

    // 重置学科进度
    suspend fun resetSubject(logType: Int?,catalogId: String?,tagsId: String?,examId: String?,examType:Int?) : String = suspendCoroutine { continuation ->
        model?.resetSubject(logType,catalogId,tagsId,examId,examType)
                ?.compose(RxSchedulers.applySchedulers())
                ?.let { addDisposable(ResetSubjectObserver(this,successContinuation = continuation,failureContinuation = continuation).apply { it.subscribeWith(this) }) }
    }



    /*  获取学科详情信息 */
    private class SubjectDetailObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<SubjectDetailIndexInfo>, val failureContinuation:Continuation<SubjectDetailIndexInfo>) : BaseObserver<SubjectDetailIndexInfo>(dialog1){

        /**
         * Runs when the request succeeds, and hands the body back as the return value of
         * fetchSubjectDetail. Callers pass the same continuation as both success and failure
         * continuation, so this resume and the one in onFailure go to one coroutine.
         */
        override fun onSuccess(t: SubjectDetailIndexInfo?, errorMsg: String?) {
            // A null body makes !! throw here before resume is reached. A present body becomes the
            // value the suspended caller receives.
            successContinuation.resume(t!!)
        }

        /**
         * A failure whose code is 0 and whose message contains "Token不同" is treated as a changed
         * token, not as an ordinary error. The app flag is set first, then the owning repository
         * is told. This failure, like every other, then reaches the caller's catch.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            // All three conditions must hold. For example, code 0 with a message containing
            // "Token不同" triggers the token handling. Code 401 with the same message does not, and
            // a null message never does. The substring test is case-sensitive and matches anywhere
            // in the message.
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                // The flag is raised before onTokenInvalid runs, so anything that handler triggers
                // already sees it set to true.
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            // Code and message travel together in CoroutineException, so a caller catching it can
            // tell a token failure (code 0) from other errors. The suspend call throws at its
            // await point instead of returning.
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /*  获取类型测试记录 */

    private class SubjectTestInfosObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<List<SubjectTestInfo>>, val failureContinuation:Continuation<List<SubjectTestInfo>>) : BaseObserver<List<SubjectTestInfo>>(dialog1){

        /**
         * Resumes fetchSubjectTestInfos with the page of records exactly as received; an empty
         * list passes through unchanged. Callers supply no dialog, so BaseObserver gets a null
         * dialog1.
         */
        override fun onSuccess(t: List<SubjectTestInfo>?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Same token rule as SubjectDetailObserver: code 0 plus "Token不同" in the message sets the
         * flag and notifies the repository. Every failure then throws CoroutineException into
         * fetchSubjectTestInfos.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /*  获取模块练习记录*/
    private class SubjectExerciseInfosObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<List<SubjectExerciseInfo>>, val failureContinuation:Continuation<List<SubjectExerciseInfo>>) : BaseObserver<List<SubjectExerciseInfo>>(dialog1){

        /**
         * Returns the module exercise records to fetchSubjectExerciseInfos; a null list throws at
         * !! instead of resuming.
         */
        override fun onSuccess(t: List<SubjectExerciseInfo>?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * The token check runs before the exception is delivered, so the flag is already set when
         * the caller's catch block sees the error.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /*  获取练习详情信息*/

    private class SubjectExerciseDetailObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<List<SubjectExerciseInfo>>, val failureContinuation:Continuation<List<SubjectExerciseInfo>>) : BaseObserver<List<SubjectExerciseInfo>>(dialog1) {
        /**
         * Completes fetchSubjectExerciseDetailInfos with the list for the given subject and
         * exercise.
         */
        override fun onSuccess(t: List<SubjectExerciseInfo>?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Same two-step failure path as the other observers: token check first, then
         * resumeWithException carrying errorCode and errorMsg.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }

    }


    /*  获取记录信息*/
    private class SubjectRecordInfosObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<List<SubjectRecordInfo>>, val failureContinuation:Continuation<List<SubjectRecordInfo>>) : BaseObserver<List<SubjectRecordInfo>>(dialog1) {
        /**
         * Hands the requested page of SubjectRecordInfo back to fetchSubjectRecordInfos. Paging
         * values are applied by the model call, not here.
         */
        override fun onSuccess(t: List<SubjectRecordInfo>?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * A failure with code 0 but no message skips the token branch and only throws
         * CoroutineException(0, null).
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }

    }

    /*  获取笔记信息 */
    private class NoticeListObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<List<SubjectNoteInfo>>, val failureContinuation:Continuation<List<SubjectNoteInfo>>) : BaseObserver<List<SubjectNoteInfo>>(dialog1) {
        /**
         * Completes fetchNoticeList with the note list for the requested page.
         */
        override fun onSuccess(t: List<SubjectNoteInfo>?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Token failures and ordinary failures both end in CoroutineException here. The only extra
         * effect of the token case is the flag plus onTokenInvalid.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }

    }

    /*  删除笔记 */
    private class DeleteNoteObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<String>, val failureContinuation:Continuation<String>) : BaseObserver<String>(dialog1) {
        /**
         * deleteNote returns whatever string body the server sends on success; this class does not
         * inspect it.
         */
        override fun onSuccess(t: String?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * A failed delete surfaces as CoroutineException, so callers should treat the note as
         * still present unless they catch and retry.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }

    }

    /*  获取错题本详情 */
    private class SubjectErrorInfoObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<SubjectErrorInfoWrapper>, val failureContinuation:Continuation<SubjectErrorInfoWrapper>) : BaseObserver<SubjectErrorInfoWrapper>(dialog1) {
        /**
         * Returns the error-book wrapper to fetchSubjectErrorInfos as a single object rather than
         * a list.
         */
        override fun onSuccess(t: SubjectErrorInfoWrapper?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Same token detection, then the error is thrown into fetchSubjectErrorInfos.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /*  获取考试详情 */
    private class ExamDetailObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null, val successContinuation:Continuation<ExamInfoWrapper>, val failureContinuation:Continuation<ExamInfoWrapper>) : BaseObserver<ExamInfoWrapper>(dialog1) {
        /**
         * Completes fetchExamDetail with the ExamInfoWrapper for the requested examId.
         */
        override fun onSuccess(t: ExamInfoWrapper?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Exam detail failures follow the shared rule: only code 0 with the token text touches app
         * state, and every failure is rethrown to the caller.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /*  更新学科学习时长 */
    private class UpdateStudyTimeObserver(val repository: BaseRepository<*>,dialog: IDialog? = null,dialog1: IDialog? = null) : BaseObserver<SubjectDetailIndexInfo>(dialog1) {
        /**
         * The body is ignored; its type SubjectDetailIndexInfo matters only for matching
         * BaseObserver's generic parameter.
         */
        override fun onSuccess(t: SubjectDetailIndexInfo?, errorMsg: String?) {
        }

        /**
         * There is no continuation to resume, so ordinary failures end here with no effect. The
         * token case still sets the flag and notifies the repository.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
        }
    }

    /*  领取奖励 */
    private class RewardObserver(val repository: BaseRepository<*>,dialog: IDialog?=null,dialog1: IDialog? = null, val successContinuation:Continuation<String>, val failureContinuation:Continuation<String>) : BaseObserver<String>(dialog1) {
        /**
         * fetchReward returns the server's string body unchanged.
         */
        override fun onSuccess(t: String?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * A failed reward claim throws CoroutineException into fetchReward after the token check.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }

    /* 重置学科进度 */
    private class ResetSubjectObserver(val repository: BaseRepository<*>,dialog: IDialog?=null,dialog1: IDialog? = null, val successContinuation:Continuation<String>, val failureContinuation:Continuation<String>) : BaseObserver<String>(dialog1) {
        /**
         * resetSubject returns the server's string body unchanged; all five request parameters
         * were already consumed by the model call.
         */
        override fun onSuccess(t: String?, errorMsg: String?) {
            successContinuation.resume(t!!)
        }

        /**
         * Last copy of the shared failure path. A change to the token rule has to be repeated in
         * every observer in this class, because each carries its own copy.
         */
        override fun onFailure(errorCode: Int, errorMsg: String?) {
            if (errorCode == 0 && errorMsg != null && errorMsg.contains("Token不同")) {
                APP.setTokenChanged(true)
                repository.onTokenInvalid()
            }
            failureContinuation.resumeWithException(CoroutineException(errorCode,errorMsg))
        }
    }


}
