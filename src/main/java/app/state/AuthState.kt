package app.state

import yc.com.building.model.bean.PhoneNumLoginState
import yc.com.building.model.bean.UserInfo

sealed class AuthState {
    /** Posted when the user leaves the one-key login for another way in. */
    object Idle : AuthState()
    /** Posted when a code login succeeds. */
    object LoggedOut : AuthState()
    /**
     * code is not kept as a property; only errorMessage is readable.
     */
    class LoginError(code: Int, val errorMessage: String?) : AuthState()
    /** Posted when a logout succeeds; LoginError when it fails. */
    object Expired : AuthState()
    /** The server's reply to an SMS code request. */
    class Token(val message: String?) : AuthState()
    class PhoneLoginState(val loginState: PhoneNumLoginState) : AuthState()
    class LoginSucceeded(info: UserInfo?) : AuthState()
}
