/*
 * Delivers the reply to SubjectRepository.resetSubject. block gets the payload cast to String, and
 * errBlock gets any failure except the login conflict, which is handled through APP and the
 * repository instead.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class ResetSubjectObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (String) -> Unit,
        private val errBlock: (errCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(throwDialog) {
    override fun onFailure(errCode: Int, errMsg: String?) {
        // -2 with this message: the account was logged in on another device
        if (errCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.jumpLogin(true)
            repository.onLoginConflict()
        } else {
            errBlock.invoke(errCode, errMsg)
        }
    }

    override fun onSuccess(data: Any?, message: String?) {
        // The cast throws on a null or non-String payload, so that outcome never reaches block.
        block.invoke(data as String)
    }
}
