package app.state

import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.UserInfo

sealed class AuthState {
    object Idle : AuthState()
    object LoggedOut : AuthState()
    /**
     * code is not kept as a property; only errorMessage is readable.
     */
    class LoginError(code: Int, val errorMessage: String?) : AuthState()
    object Expired : AuthState()
    class Token(val token: String?) : AuthState()
    class PhoneLoginState(val loginState: PhoneNumLoginState) : AuthState()
    class LoginSucceeded(info: UserInfo?) : AuthState()
}
