/*
 * Data holder whose constructor fields all have defaults, so an instance can be built with no
 * arguments.
 */
package yc.com.building.model.bean

data class AboutInfo(
    val website: String = "",
    val qq_group: String = "",
    val email: String = "",
    val yonghu: String = "",
    val yinsi: String = ""
) {
    /**
     * These body properties are left out of equals, hashCode, copy and toString.
     */
    var close_news: Int = 0
    var kf_wx: String? = null
    var kf_qq: String? = null
    var qq_key: String? = null
}
