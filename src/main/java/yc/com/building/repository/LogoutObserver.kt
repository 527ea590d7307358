package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class LogoutObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null, private val block: () -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    /**
     * The value is only cast and then dropped, and block takes no arguments. A non-String value
     * throws before block runs.
     */
    override fun onSuccess(value: Any?, httpMsg: String?) {
        // the response is expected to be a string
        value as String?
        block()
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
