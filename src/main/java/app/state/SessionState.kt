package app.state

import yc.com.building.model.bean.UserInfo

sealed class SessionState {
    class SmsSent(val message: String) : SessionState()
    /**
     * info lacks val, so IdentityVerified exposes no user data.
     */
    class IdentityVerified(info: UserInfo?) : SessionState()
    class PhoneBound(val phone: String?) : SessionState()
}
