/*
 * Passes the official message list from a reply to the caller's callback. On failure, the
 * logged-in-elsewhere case goes to the app flag and the repository, and other errors go to
 * errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.MessageInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class OfficialMessageObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val block: (messageList: List<MessageInfo>) -> Unit,
    private val errBlock: (httpCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val messages = value as List<MessageInfo>
        block(messages)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            // The flag is set before the repository is told, so it is already set when
            // onLoginElsewhere runs.
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        } else {
            errBlock(httpCode, errMsg)
        }
    }
}
