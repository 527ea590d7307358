/*
 * Data holder in which every field is nullable, so any value may be missing when an instance is
 * built.
 */
package yc.com.building.model.bean

data class BeInfo(
    val add_date: Int?,
    val add_time: Long?,
    val app_id: Int?,
    val award_day: Int?,
    val be_user: Int?,
    val catalog_id: Int?,
    val end_date: Int?,
    val id: Int?,
    val nick_name: String?,
    val status: Int?,
    val type: Int?,
    val use_time: Long?,
    val user_id: Int?
)
