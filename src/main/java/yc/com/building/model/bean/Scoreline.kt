/*
 * Holds one score line entry with its ids, add time, banner image, title and content, none
 * nullable.
 */
package yc.com.building.model.bean

data class Scoreline(
    val add_time: Int,  // 添加时间
    val add_user: Int,  // 添加用户
    val app_id: Int,  // 程序ID
    val banner_img: String,  // banner图
    val content: String,
    val id: Int,
    val title: String
)
