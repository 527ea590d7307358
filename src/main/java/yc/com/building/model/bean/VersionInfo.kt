/*
 * Update-version record read by fastjson, with three properties mapped to the snake_case JSON
 * keys.
 */
package yc.com.building.model.bean

import com.alibaba.fastjson.annotation.JSONField

class VersionInfo {
    @JSONField(name = "update_content")
    var desp: String? = null//更新日志

    var id: Int? = null

    @JSONField(name = "force_update")
    var mustUpdate: Int = 0 //是否强制更新 1

    var offsetSize: Long = 0 //下载偏移量

    var size: String? = null

    var upd_time: Long = 0

    @JSONField(name = "down_url")
    var downurl = ""


    var totalSize: Long = 1 //安装包的总大小

    var version_code: Int = 0

    var status: Int = 1//判断是否已下载完成，1是下载完成，0是下载未完成

    var version_name: String? = null
}
