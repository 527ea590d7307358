/*
 * Delivers the outcome of the delete-note request started by SubjectRepository.deleteNote. A
 * successful payload goes to block as a String. A login-conflict failure runs APP.jumpLogin and
 * the repository's conflict hook, and any other failure reaches errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class DeleteNoteObserver(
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
        // A null or non-String payload makes this cast throw, so block is not called.
        block.invoke(data as String)
    }
}
