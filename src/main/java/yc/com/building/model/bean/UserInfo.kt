/*
 * User profile that fastjson maps to and from JSON. Three properties are renamed to the JSON keys
 * face, nick_name and slogan. It implements Serializable, so the whole object can be passed on in
 * serialized form.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

data class UserInfo(var birthday: String? = null,
                    @JSONField(name = "face") var avatar: String? = null,
                    val id: String? = null,
                    val is_del: Int = 0,
                    var mobile: String? = null,
                    @JSONField(name = "nick_name") var nickname: String? = null,
                    val reg_date: String? = null,
                    val reg_ip: String? = null,
                    val reg_time: Long = 0,
                    var sex: Int? = -1,
                    @JSONField(name = "slogan") var signature: String? = null,
                    val status: Int = 0,
                    var token: String? = null) : Serializable {


    /**
     * Groups two fixed integer codes, one named for nickname changes and one for signature
     * changes.
     */
    object InfoState {
        const val change_nick_name = 0x2710
        const val change_sign = 0x2711
    }

    /**
     * Maps sex to a label: 1 gives 男 and 2 gives 女. 0, null, the default -1 and any other value
     * give 保密.
     */
    fun getUserSex(): String {
        var sex = "保密"
        when (this.sex) {
            0 -> {
                sex = "保密"
            }

            1 -> {
                sex = "男"
            }

            2 -> {
                sex = "女"
            }
        }
        return sex
    }

}
