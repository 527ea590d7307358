package app.state

import yc.com.building.model.bean.UserInfo

/**
 * Plain classes, not data classes, so equality is by reference.
 */
sealed class UserState {
    class LoggedIn(val user: UserInfo?) : UserState()
    class Failure(val message: String?) : UserState()
}
