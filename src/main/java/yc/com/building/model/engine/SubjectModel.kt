/*
 * Request wrapper for a subject's study flow: detail, notices, notes, exams, wrong-answer records,
 * tests, exercises, study records, study time and rewards. Every method forwards its arguments
 * unchanged and in order to the same-named call on getRequest() and returns that Flowable.
 * Nullable ids therefore go out as null whenever the caller passes null. The class keeps no state
 * of its own between calls.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.bean.SubjectTestInfo
import yc.com.rthttplibrary.bean.ResultInfo

class SubjectModel : RequestModel() {

    fun getSubjectDetail(id: String?): Flowable<ResultInfo<SubjectDetailIndexInfo>> {

        return getRequest().getSubjectDetail(id)
    }

    /**
     * page and limit are required here.
     */
    fun getNoticeList(id: String?, page: Int, limit: Int): Flowable<ResultInfo<List<SubjectNoteInfo>>> {

        return getRequest().getNoticeList(id, page, limit)
    }

    /**
     * All five arguments are nullable and are sent exactly as given.
     */
    fun resetSubject(logType: Int?, catalogId: String?, tagsId: String?, examId: String?, examType: Int?): Flowable<ResultInfo<String>> {

        return getRequest().resetSubject(logType, catalogId, tagsId, examId, examType)
    }

    /**
     * content must be non-null, while id may be null.
     */
    fun addNote(id: String?, content: String): Flowable<ResultInfo<String>> {

        return getRequest().addNote(id, content)
    }

    fun deleteNote(id: String?): Flowable<ResultInfo<String>> {

        return getRequest().deleteNote(id)
    }

    fun getExamDetail(id: String?): Flowable<ResultInfo<ExamInfoWrapper>> {

        return getRequest().getExamDetail(id)
    }

    fun getSubjectErrorInfos(id: String?, logType: Int?): Flowable<ResultInfo<SubjectErrorInfoWrapper>> {

        return getRequest().getSubjectErrorInfos(id, logType)
    }

    /**
     * Paged like getNoticeList, with an extra nullable level passed through unchanged.
     */
    fun getSubjectTestInfos(id: String?, level: Int?, page: Int, limit: Int): Flowable<ResultInfo<List<SubjectTestInfo>>> {

        return getRequest().getSubjectTestInfos(id, level, page, limit)
    }

    fun getSubjectExerciseInfos(id : String?) : Flowable<ResultInfo<List<SubjectExerciseInfo>>> {
        return getRequest().getSubjectExerciseInfos(id)
    }

    fun getSubjectExerciseDetailInfos(id : String? , sectionId : String?) : Flowable<ResultInfo<List<SubjectExerciseInfo>>> {
        return getRequest().getSubjectExerciseDetailInfos(id, sectionId)
    }

    fun getSubjectRecordInfos(id : String? , level: Int?, page : Int, limit: Int) : Flowable<ResultInfo<List<SubjectRecordInfo>>> {
        return getRequest().getSubjectRecordInfos(id, level, page, limit)
    }

    /**
     * time is a nullable Long. The response reuses SubjectDetailIndexInfo, the same type that
     * getSubjectDetail returns.
     */
    fun updateStudyTime(id : String? , time : Long?) : Flowable<ResultInfo<SubjectDetailIndexInfo>> {
        return getRequest().updateStudyTime(id, time)
    }

    /**
     * awardId and catalogId are Ints here, while resetSubject takes its catalog id as a String.
     */
    fun getReward(awardId: Int?, catalogId: Int?): Flowable<ResultInfo<String>> {

        return getRequest().getReward(awardId, catalogId)
    }

}
