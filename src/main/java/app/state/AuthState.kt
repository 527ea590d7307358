package app.state

import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.UserInfo

sealed class AuthState {
    object OtherLoginChosen : AuthState()
    object CodeLoginSucceeded : AuthState()
    /**
     * code is not kept as a property; only errorMessage is readable.
     */
    class LogoutFailed(code: Int, val errorMessage: String?) : AuthState()
    object LoggedOut : AuthState()
    class SmsSent(val message: String?) : AuthState()
    class PhoneLoginState(val loginState: PhoneNumLoginState) : AuthState()
    class LoginSucceeded(info: UserInfo?) : AuthState()
}
