/*
 * Mutable data class that needs only id and title; the other fields have defaults.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * fastjson fills isTop from is_top and view from hits.
 */
data class MessageInfo(
        var id: Int,
        var title: String,
        var content: String? = null,
        var url: String? = null,
        @JSONField(name = "is_top")
        var isTop: Int = 0,
        @JSONField(name = "hits")
        var view: Int = 0,
        var add_time: Long = 0
)
