/*
 * Delivers the SubjectDetailIndexInfo returned by SubjectRepository.updateStudyTime to block. With
 * no errBlock, a failure only has an effect when it is the login conflict.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectDetailIndexInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class UpdateStudyTimeObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (SubjectDetailIndexInfo) -> Unit
) : BaseObserver<Any>(throwDialog) {
    override fun onFailure(errCode: Int, errMsg: String?) {
        // -2 with this message: the account was logged in on another device; other errors are ignored
        if (errCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.jumpLogin(true)
            repository.onLoginConflict()
        }
    }

    override fun onSuccess(data: Any?, message: String?) {
        // Success is the only path that reaches the caller, so block is the sole signal that the
        // update went through.
        block.invoke(data as SubjectDetailIndexInfo)
    }

}
