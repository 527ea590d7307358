/*
 * Holds the single pay_msg value, which is exposed as orderInfo.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

class PayInfo{

       @JSONField(name = "pay_msg")
       var orderInfo : String? = null

}
