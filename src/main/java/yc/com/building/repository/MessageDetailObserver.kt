/*
 * Passes one message from a message detail reply to the caller's callback. On failure, the
 * logged-in-elsewhere case sets the app flag and notifies the repository, and any other error goes
 * to errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.MessageInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class MessageDetailObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null,
    private val block: (messageInfo: MessageInfo) -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val details = value as MessageInfo
        block(details)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        } else {
            // This includes code -2 when the message text differs or is null.
            errBlock(httpCode, errMsg)
        }
    }
}
