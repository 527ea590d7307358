/*
 * Mutable record built with no arguments; every field starts null except tags_finish, which starts
 * at 0.
 */
package yc.com.building.model.bean

class ExamRecordInfo {
    var id: Int? = null
    var exam_id: Int? = null
    var exam_type: Int? = null
    var over_time: Long? = null
    var start_num: Int? = null
    var tags_finish: Int = 0
    var user_id: Int? = null
    var upd_time: Long? = null
    var upd_date: Long? = null
}
