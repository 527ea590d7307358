/*
 * Delivers the outcome of SubjectRepository.loadExamDetail by casting the payload to
 * ExamInfoWrapper for block. A failure goes either to the login-conflict path, which skips
 * errBlock, or to errBlock with the server code and message.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.ExamInfoWrapper
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class ExamDetailObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (ExamInfoWrapper) -> Unit,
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
        block.invoke(data as ExamInfoWrapper)
    }
}
