package app.state

import yc.com.building.model.bean.UserInfo

sealed class SessionState {
    class SessionToken(val sessionToken: String) : SessionState()
    /**
     * info lacks val, so SessionStarted exposes no user data.
     */
    class SessionStarted(info: UserInfo?) : SessionState()
    class SessionFailure(val reason: String?) : SessionState()
}
