package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * There is no errBlock, so a failure other than a login elsewhere reaches no callback. Success
 * passes httpMsg, not the value.
 */
class SmsCodeObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null, private val block: (msg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        // the response is expected to be a string; the callback gets the server message
        value as String?
        block(httpMsg)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        }
    }
}
