/*
 * Study progress summary whose seven constructor values form the data-class identity used by
 * equals, hashCode, copy and toString.
 */
package yc.com.building.model.bean

data class SubjectDetailIndexInfo(
        val catalog_id: Int,
        val finish_num: Int,
        val id: Int,
        val right_num: Int,
        val study_time: String,
        val total: Int,
        val user_id: Int) {
    /**
     * This and the body properties below are mutable and outside that identity, so they are set
     * after construction.
     */
    var user_percent:String?=null
    var notice_list:List<NewsInfo>?=null
    var member_status:Int=0
    var free_topic:Int=0
    var total_free=0
    var end_time:Long=0
}
//{"code":2000,"data":{"list":[],"total":1048,"catalog_id":0,"right_num":0,"user_id":6,"finish_num":0,"study_time":"",
// "id":1,"user_percent":"0.00%","notice_list":[],"member_status":0,"free_topic":3,"total_free":10,"end_time":0},"msg":"成功"}
