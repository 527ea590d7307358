package app.state

import yc.com.building.model.bean.UserInfo

/**
 * Plain classes, not data classes, so equality is by reference.
 */
sealed class UserState {
    class LoggedIn(val user: UserInfo?) : UserState()
    /** Posted when an avatar upload succeeds: url is the uploaded picture's address. */
    class Failure(val url: String?) : UserState()
}
