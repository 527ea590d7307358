/*
 * Keeps one process-wide AboutInfo in memory and mirrors it as JSON in the delegated "about_info"
 * property. getAboutInfo parses the stored string on first use and caches the result. setAboutInfo
 * replaces the cache and writes the JSON back, so later reads come from memory.
 */
package yc.com.building.utils

import com.alibaba.fastjson.JSON
import yc.com.building.model.bean.AboutInfo
import yc.com.rthttplibrary.util.LogUtil

class AboutInfoManager{
    companion object {
        @get:JvmName("instance")
        val instance: AboutInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AboutInfoManager()
        }

        /** Other names the callers use for instance. */
        fun getInstance() = instance
        fun getInstanceLazy() = instance
        @get:JvmName("instanceLazy")
        val instanceLazy get() = instance
    }

    private var cachedAboutInfo: AboutInfo? = null

    /** Property form of getAboutInfo(). */
    val aboutInfo: AboutInfo?
        @JvmName("aboutInfo") get() = getAboutInfo()

    /** 存储的 json 字符串 访问 prefs */
    var aboutInfoStr: String by Preference("about_info","")

    /**
     * 获取关于我们数据
     */
    fun getAboutInfo(): AboutInfo? {
        // A null cache means nothing has loaded yet or an earlier parse failed, so parsing is
        // retried on each call until it yields an object.
        if (cachedAboutInfo != null) return cachedAboutInfo
        try {
            cachedAboutInfo = JSON.parseObject(aboutInfoStr, AboutInfo::class.java)
        } catch (e: Exception) {
            LogUtil.msg("解析关于我们数据错误")
        }

        return cachedAboutInfo
    }

    /**
     * 设置关于我们数据
     */
    fun setAboutInfo(value: AboutInfo?) {
        if (value == null) {
            // Null only replaces the in-memory copy, and the stored string keeps its old value for
            // a new process to read.
            this.cachedAboutInfo = AboutInfo()
            return
        } else {
            this.cachedAboutInfo = value
        }

        // 保存关于我们数据
        try {
            aboutInfoStr = JSON.toJSONString(value)
        } catch (e: Exception) {
            LogUtil.msg("保存关于我们数据错误 : ${e.message}")
        }
    }

}
