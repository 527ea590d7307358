/*
 * Holds one news item as a mutable data class. Every property has a default, so an instance can be
 * built with no arguments and filled in one field at a time.
 */
package yc.com.building.model.bean

data class NewsInfo (
        var add_time  : Long = 0,

        var catalog_id : String? = null,
        var catalogname : String? = null,

        var id : Int = 0,

        var smallimg : String? = null,

        var title : String? = null,
        var model : String? = null,

        var next_news : Int = 0,

        var zan : Int = 0,

        var is_zan : Int = 0,

        var hits : Int = 0,

        var content : String? = null,

        var newsId  : Long = 0
)
