/*
 * Handles a user info reply by copying the token held by UserInfoManager onto the new user object,
 * storing that object in UserInfoManager and then giving it to the caller. Failures split into the
 * logged-in-elsewhere case and other errors.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.UserInfo
import yc.com.building.utils.UserInfoManager
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class UserInfoObserver(private val repository: BaseRepository<*>, dialog: IDialog? = null,
    private val block: (userInfo: UserInfo) -> Unit, private val errBlock: (httpCode: Int, errMsg: String?) -> Unit) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        (value as UserInfo?)?.let {
            it.token = UserInfoManager.instance.getToken()
            UserInfoManager.instance.setUserInfo(it)
            block(it)
        }
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.onLoginElsewhere()
        } else {
            errBlock(httpCode, errMsg)
        }
    }
}
