/*
 * Pairs a news id with its is_zan value, and both must be given.
 */
package yc.com.building.model.bean

data class NewsPraiseInfo(
        var news_id : Int,
        var is_zan : Int
)
