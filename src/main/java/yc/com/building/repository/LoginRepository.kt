/*
 * Fronts the login model for code login, SMS code requests, user info loading and logout. Each
 * call is subscribed on the RxSchedulers schedulers through its own observer and registered with
 * addDisposable. The token lives in a Preference under the key token, and LoginObserver writes it
 * back into this repository after a successful login.
 */
package yc.com.building.repository

import app.utils.RxSchedulers

import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.LoginModel
import yc.com.building.utils.Preference

class LoginRepository : BaseRepository<LoginModel>() {

    init {
        Preference("phone", "")
        Preference("password", "")
    }

    val tokenPreference = Preference("token", "")
    /**
     * Reads and writes of token are delegated to tokenPreference, so a value set by LoginObserver
     * goes through that Preference.
     */
    var token by tokenPreference

    fun loginWithCode(phone: String?, code: String?, block: () -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.codeLogin(phone, code)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = LoginObserver(this, loginRepository = this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * Only the success message reaches the caller here, since there is no error callback. Failures
     * other than the logged-in-elsewhere case get no callback from SmsCodeObserver.
     */
    fun requestSmsCode(phone: String?, send_type:String, isResend: Boolean, block: (msg: String?) -> Unit) {
        getModel()?.sendSms(phone,send_type, isResend)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = SmsCodeObserver(
                this,
                block = block
            )
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    fun loadUserInfo(block: (userInfo: UserInfo) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getUserInfo()?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = UserInfoObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }


    fun logout(block: () -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.logout()?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = LogoutObserver(this, block = block, errBlock = errBlock)
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    override fun createModel() = LoginModel()
}
