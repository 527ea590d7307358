/*
 * Mutable subject record; every field defaults to zero or null and is set afterwards.
 */
package yc.com.building.model.bean

class SubjectRecordInfo {
    var id: Int = 0
    var catalog_id: Int = 0
    var icon: String? = null
    var exam_id: String? = null
     var total: Int = 0
    var title: String? = null
    var tags_id: Int = 0
    var start_num: Int = 0
    var upd_time: String? = null
}
