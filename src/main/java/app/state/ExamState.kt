/*
 * Sealed exam results: most cases wrap one nullable bean or list, and Reset and Cleared carry
 * nothing.
 */
package app.state

import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectErrorInfoWrapper
import yc.com.building.model.bean.SubjectExerciseInfo
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.building.model.bean.SubjectTestInfo

sealed class ExamState {
    /**
     * Only case with mutable state: detail starts null and can be set after construction.
     */
    class DetailHolder : ExamState() {
        var detail: SubjectDetailIndexInfo? = null
    }

    /**
     * logType and catalogId lack val; only tagsId, examId and examType are readable.
     */
    class Detail(logType: Int?, catalogId: String?, val tagsId: String?, val examId: String?, val examType: Int?) : ExamState()
    class SubjectDetail(val detail: SubjectDetailIndexInfo?) : ExamState()
    /**
     * ExerciseList and PracticeList hold the same element type; only the case class tells them
     * apart.
     */
    class ExerciseList(val exercises: List<SubjectExerciseInfo>?) : ExamState()
    /**
     * An object, so every use shares one instance.
     */
    object Reset : ExamState()
    /**
     * code is not kept; only message is readable.
     */
    class ErrorText(code: Int, val message: String?) : ExamState()
    object Cleared : ExamState()
    class PracticeList(val practices: List<SubjectExerciseInfo>?) : ExamState()
    class TestList(val tests: List<SubjectTestInfo>?) : ExamState()
    class RecordList(val records: List<SubjectRecordInfo>?) : ExamState()
    class NoteList(val notes: List<SubjectNoteInfo>?) : ExamState()
    class ExamLoaded(val exam: ExamInfoWrapper?) : ExamState()
    /**
     * Both fields stay readable here, unlike the logType passed to Detail.
     */
    class SubjectError(val logType: Int?, val errorInfo: SubjectErrorInfoWrapper?) : ExamState()
}
