/*
 * Passes the headline categories from a reply to the caller after caching them. On failure, the
 * logged-in-elsewhere case goes to the app flag and the repository, and every other error goes to
 * errBlock.
 */
package yc.com.building.repository

import com.alibaba.fastjson.JSON

import app.utils.CacheManager

import yc.com.building.base.APP
import yc.com.building.model.bean.NewsInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class HeadlineCategoryObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null, private val block: (categoryInfos: List<NewsInfo>) -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val infos = value as List<NewsInfo>
        // The list is stored as fastjson text under headline_cate before block runs, so the cache
        // already holds it when the callback executes.
        CacheManager.saveCache("headline_cate", JSON.toJSONString(infos))
        block(infos)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        } else {
            errBlock(httpCode, errMsg)
        }
    }
}
