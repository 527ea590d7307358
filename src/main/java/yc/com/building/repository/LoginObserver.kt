/*
 * Handles a code-login reply by storing the returned token on the login repository and then
 * running the success callback. A logged-in-elsewhere failure goes to the app flag and the
 * repository, and other failures go to the error callback.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.UserToken
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class LoginObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null,
    private val loginRepository: LoginRepository, private val block: () -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        (value as UserToken?)?.apply {
            loginRepository.token = token
        }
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
