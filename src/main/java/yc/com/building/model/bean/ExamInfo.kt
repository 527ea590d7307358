/*
 * Immutable data class holding an exam's integer fields and its title.
 */
package yc.com.building.model.bean

data class ExamInfo(val catalog_id: Int, val id: Int, val score: Int, val sub_num: Int, val time_min: Int, val title: String, val type: Int)
