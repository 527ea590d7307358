/*
 * Holds the current user in a lazily created singleton: a UserInfo cached in memory and mirrored
 * as JSON in the "user" delegated property, plus a separate "token" property. Reads parse the
 * stored JSON once and then reuse the cache, while writes update the cache and then persist. Login
 * state comes from the user id, and redirectToLoginIfNeeded opens the login screen when it is
 * missing.
 */
package yc.com.building.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.fastjson.JSON

import yc.com.building.model.bean.UserInfo
import yc.com.building.ui.activity.LoginLucencyActivity
import yc.com.rthttplibrary.util.LogUtil

class UserInfoManager {
    companion object {
        @get:JvmName("instance")
        val instance: UserInfoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoManager()
        }

        /** Other names the callers use for instance. */
        fun getInstance() = instance
        fun getInstanceLazy() = instance
    }

    private var cachedUserInfo: UserInfo? = null

    /** Property form of getUserInfo()/setUserInfo(). */
    var userInfo: UserInfo?
        @JvmName("userInfo") get() = getUserInfo()
        @JvmName("userInfo") set(value) = setUserInfo(value)

    /** 存储的 json 字符串 访问 prefs */
    var userInfoStr: String by Preference("user","")
    var userToken: String by Preference("token","")

    /** 清除数据 */
    fun clear(){
        // A non-null empty object is passed so that setUserInfo persists it over the stored JSON,
        // whereas null would only reset memory.
        val emptyInfo = UserInfo()
        userToken = ""
        setUserInfo(emptyInfo)
    }

    fun clearUserInfo() = clear()

    /**
     * Token
     */
    fun getToken(): String {
        return userToken
    }

    /**
     * userId
     */
    fun getUserId(): String {
        return getUserInfo()?.id?:""
    }

    val userId: String
        @JvmName("userId") get() = getUserId()

    /**
     * 获取用户数据
     */
    fun getUserInfo(): UserInfo? {
        // A failed or null parse leaves the cache null, so the next call parses the stored string
        // again.
        if (cachedUserInfo != null) return cachedUserInfo
        try {
            cachedUserInfo = JSON.parseObject(userInfoStr, UserInfo::class.java)
        } catch (e: Exception) {
            LogUtil.msg("userinfo  解析用户数据错误")
        }

        return cachedUserInfo
    }

    /** 跳转到登录页面 如果没有登录 */
    fun redirectToLoginIfNeeded(context: Context?): Boolean {
        if (!isLoggedIn()) {
            context?.startActivity(Intent(context, LoginLucencyActivity::class.java))
            // Returns true whenever the user is not logged in, even when context is null and
            // nothing is started.
            return true
        }
        return false
    }

    /** 是否已经登录 */
    fun isLoggedIn(): Boolean {
        val userInfo = this.getUserInfo()
        // Both a null object and an empty or null id count as logged out.
        return null != userInfo && !TextUtils.isEmpty(userInfo.id)
    }

    /**
     * 设置用户数据
     */
    fun setUserInfo(value: UserInfo?) {
        if (value == null) {
            this.cachedUserInfo = UserInfo()
            return
        } else {
            this.cachedUserInfo = value
        }

        // 保存用户数据
        try {
            userInfoStr = JSON.toJSONString(value)
        } catch (e: Exception) {
            LogUtil.msg("userinfo   保存用户数据错误 : ${e.message}")
        }
    }
}
