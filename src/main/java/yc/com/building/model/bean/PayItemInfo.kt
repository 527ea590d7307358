/*
 * Holds one payable catalog item parsed by fastjson, where @JSONField maps the server's
 * differently named keys onto these properties.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

class PayItemInfo {
    var id = 0
    @JSONField(name = "catalogname")
    var title: String? = null
    @JSONField(name = "catalog_id")
    var catalogId = 0
    @JSONField(name = "is_free")
    var isFree = 0
    var price = 0.0
    @JSONField(name = "old_price")
    var oldPrice = 0.0
    @JSONField(name = "describe")
    var desc: String? = null
}
