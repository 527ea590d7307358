/*
 * Describes one item of an order, with fastjson mapping the underscored keys onto camel-case
 * properties.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

class OrderItemInfo {


        @JSONField(name = "catalog_id")
        var catalogId: Int = 0

        @JSONField(name = "is_free")
        var isFree: Int = 0

        var id: Int = 0

        @JSONField(name = "describe")
        var desc: String? = null

        @JSONField(name = "time_month")
        var timeMonth: String? = null

        /**
         * Read from the catalogname key, not from a title key.
         */
        @JSONField(name = "catalogname")
        var title: String? = null

        /**
         * Stays 0.0 when the key is absent, and price has the same default.
         */
        @JSONField(name = "old_price")
        var oldPrice: Double = 0.toDouble()
        var price: Double = 0.toDouble()
        var amount: String? = null



}
