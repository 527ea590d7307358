/*
 * Delivers one page of notes from SubjectRepository.loadNoticeList to block, casting the payload
 * to List<SubjectNoteInfo>.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectNoteInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class NoticeListObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (List<SubjectNoteInfo>) -> Unit,
        private val errBlock: (errCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(throwDialog) {
    /**
     * On a login conflict errBlock is not called, so the caller receives no error callback. Every
     * other failure is forwarded to errBlock with the code and message as received.
     */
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
        block.invoke(data as List<SubjectNoteInfo>)
    }

}
