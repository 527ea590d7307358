/*
 * Holds payment parameters read by fastjson. Several properties take keys that differ from their
 * names; for example, mch_id comes from partnerid and prepay_id comes from prepayid.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

class OrderParamsInfo {

        @JSONField(name = "pay_msg")
        var orderInfo: String? = null

        var appid: String? = null

        @JSONField(name = "partnerid")
        var mch_id: String? = null

        @JSONField(name = "prepayid")
        var prepay_id: String? = null

        @JSONField(name = "noncestr")
        var nonce_str: String? = null

        /**
         * Stays 0 when the key is absent, while every string property stays null instead.
         */
        var timestamp: Long = 0

        var sign: String? = null
        var return_code: String? = null
        var return_msg: String? = null
        var result_code: String? = null
        var trade_type: String? = null

}
