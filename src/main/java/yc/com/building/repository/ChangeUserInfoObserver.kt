/*
 * Turns a profile-update network result into callbacks: a success payload is cast to UserInfo and
 * handed to block, and a failure goes to errBlock unless it is the sign-in-elsewhere case, which
 * flags the app and asks the repository to broadcast instead.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.UserInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class ChangeUserInfoObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    dialog2: IDialog? = null,
    val block: (baseResultData: UserInfo) -> Unit,
    val errBlock: (code: Int, message: String?) -> Unit
) :
    BaseObserver<Any>(dialog2) {

    override fun onSuccess(baseResultData: Any, message: String?) {
        // The cast throws ClassCastException if the payload is not a UserInfo.
        block(baseResultData as UserInfo)
    }

    override fun onFailure(code: Int, message: String?) {
        // code -2 with this message: the account was signed in on another device
        if (code==-2&&message?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            repository.sendOnlineBroadcast()
        } else {
            errBlock(code, message)
        }
    }
}
