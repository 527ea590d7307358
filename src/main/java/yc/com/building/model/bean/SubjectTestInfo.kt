/*
 * Test entry; equality and hashing use only the five constructor values, never the body fields.
 */
package yc.com.building.model.bean

data class SubjectTestInfo(
        val id: Int,
        val title: String,
        val hits: Int,
        val sub_num: Int,
        val time_min: Int) {
    var name: String?=null
    var parent_id: Int=0
    var is_free: Int=0
    var value: Int = 2
    /**
     * Nested entries of the same type, so entries can form a tree; null means no children.
     */
    var children: List<SubjectTestInfo>? = null
}
