package app.state

import yc.com.building.model.bean.UserInfo

sealed class SessionState {
    class SessionToken(val message: String) : SessionState()
    /**
     * info lacks val, so SessionStarted exposes no user data.
     */
    class SessionStarted(info: UserInfo?) : SessionState()
    /** Posted when the new phone is bound: phone is that phone. */
    class SessionFailure(val phone: String?) : SessionState()
}
