/*
 * Delivers a single news item from a headline detail reply to the caller's callback. On failure,
 * the logged-in-elsewhere case goes to the app flag and the repository instead of the error
 * callback.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.NewsInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class HeadlineDetailObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null, private val block: (newsInfo: NewsInfo) -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val newsInfo = value as NewsInfo
        block(newsInfo)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        } else {
            // Any other failure reaches errBlock, including code -2 with a different message or a
            // null message.
            errBlock(httpCode, errMsg)
        }
    }
}
