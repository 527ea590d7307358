/*
 * Sealed subject results: record lists, a detail index, or a data-free placeholder.
 */
package app.state

import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.building.model.bean.SubjectRecordInfo

sealed class SubjectState {
    /**
     * index and text lack val, so neither is readable.
     */
    class Placeholder(index: Int, text: String?) : SubjectState()
    class RecordsUpdated(val records: List<SubjectRecordInfo>?) : SubjectState()
    class RecordsLoaded(val records: List<SubjectRecordInfo>?) : SubjectState()
    class DetailLoaded(val detail: SubjectDetailIndexInfo?) : SubjectState()
}
