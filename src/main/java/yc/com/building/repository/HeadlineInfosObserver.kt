/*
 * Passes the headline list from a paged headline request to the caller's callback. A
 * logged-in-elsewhere failure sets the app flag and notifies the repository instead of reaching
 * errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.NewsInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class HeadlineInfosObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null, private val block: (infoList: List<NewsInfo>) -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val infos = value as List<NewsInfo>
        // The list is passed on as received, with no caching, unlike the category observer.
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
