package app.state

import yc.com.building.model.bean.UserInfo

/**
 * Plain classes, not data classes, so equality is by reference.
 */
sealed class UserState {
    class UserInfoUpdated(val user: UserInfo?) : UserState()
    class AvatarUploaded(val url: String?) : UserState()
}
