/*
 * Data class bundling a user's activity score, coin amount and title.
 */
package yc.com.building.model.bean

data class UserSinConfigInfo(
    //积极性
    var active: Int = 0,
    //股币
    var coin: Float = 0f,
    var title: String? = null
)
