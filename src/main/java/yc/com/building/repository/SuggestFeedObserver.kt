/*
 * Delivers the result of a feedback submission. The response body, cast to a nullable String, goes
 * to block. Failures go to errBlock, except the other-device sign-in case, which forces logout and
 * relogin through the repository.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class SuggestFeedObserver(
        private val repository: BaseRepository<*>,
        loading: IDialog?,
        retryDialog: IDialog?,
        private val block: (String?) -> Unit,
        private val errBlock: ((Int, String?) -> Unit)
) : BaseObserver<Any>(retryDialog) {

    /**
     * The early return after relogin keeps errBlock from running. Every other failure, including
     * code -2 with a different message, reaches errBlock with its original code and text.
     */
    override fun onFailure(code: Int, msg: String?) {
        // The account was signed in on another device: force a new login
        if (code == -2) {
            if (msg?.contains("该设备在其他位置登录") == true) {
                APP.userSession.setForceLogout(true)
                repository.relogin()
                return
            }
        }
        errBlock(code, msg)
    }

    override fun onSuccess(res: Any?, msg: String?) {
        block(res as String?)
    }


}
