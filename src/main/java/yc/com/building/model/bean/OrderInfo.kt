/*
 * Holds one order, with fastjson filling orderItems from the order_info key.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

data class OrderInfo(
        var id : Int,
        var orderno: String,
        var payorder: String,
        var catalog_id: String,
        val list_catalog: String,
        val member_id: Int,
        val add_time: Long,

        val pay_type: Int,
        val pay_money: Float
){
        /**
         * Declared in the body, so it stays null until set and is left out of equals, hashCode and
         * toString.
         */
        @JSONField(name = "order_info")
        var orderItems : List<OrderItemInfo>? = null

}
