/*
 * Receives the outcome of a send-SMS request. On success it hands the server's message text, not
 * the response body, to block. On failure with code -2 and the other-device message, it flags a
 * forced logout and asks the repository to log in again.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class SendSmsObserver(
        private val repository: BaseRepository<*>,
        loading: IDialog?,
        retryDialog: IDialog?,
        private val block: (String?) -> Unit
) : BaseObserver<Any>(retryDialog) {

    override fun onFailure(code: Int, msg: String?) {
        // The account was signed in on another device: force a new login
        if (code == -2) {
            if (msg?.contains("该设备在其他位置登录") == true) {
                APP.userSession.setForceLogout(true)
                repository.relogin()
                return
            }
        }
    }

    override fun onSuccess(res: Any?, msg: String?) {
        res as String?
        block(msg)
    }


}
