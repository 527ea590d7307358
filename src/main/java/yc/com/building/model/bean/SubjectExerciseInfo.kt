/*
 * Exercise record; body fields such as children stay mutable and outside data-class equality.
 */
package yc.com.building.model.bean

data class SubjectExerciseInfo(val title: String, val topic_num: Int, val finish_num: Int,
                               val id: Int, val right_num: Int, val model: String){
    var tags_finish:Int=0
    var is_free:Int=0
    var parent_id=0
    var children:List<Int>?=null
}
