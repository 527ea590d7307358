/*
 * Completes a phone-binding request. A successful UserToken response is written into
 * UserActionRepository.token, and the bound phone number is then reported to block. Failures go
 * through the shared other-device relogin check before reaching errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.UserToken
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class UserTokenObserver(
        private val repository: BaseRepository<*>,
        loading: IDialog?,
        retryDialog: IDialog?,
        private val userRepository: UserActionRepository,
        private val block: (String?) -> Unit,
        private val phone: String?,
        private val errBlock: ((Int, String?) -> Unit)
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
        errBlock(code, msg)
    }

    override fun onSuccess(res: Any?, msg: String?) {
        (res as UserToken?)?.run {
            userRepository.token = this.token
            block(phone)
        }
    }


}
