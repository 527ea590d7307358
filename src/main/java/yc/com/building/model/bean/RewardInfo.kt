/*
 * Holds one reward record as read-only fields, none nullable; add_time, end_date and end_time are
 * Long, while the other numeric fields are Int.
 */
package yc.com.building.model.bean

data class RewardInfo(
    val add_date: Int,
    val add_time: Long,
    val app_id: Int,
    val award_day: Int,
    val be_user: Int,
    val catalog_id: Int,
    val end_date: Long,
    val id: Int,
    val status: Int,
    val type: Int,
    val use_time: Int,
    val user_id: Int,
    val end_time: Long
)
