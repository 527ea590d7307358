/*
 * Delivers one page of study records from SubjectRepository.loadRecordInfos to block as
 * List<SubjectRecordInfo>, and routes failures to either the login-conflict handling or errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class RecordListObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (List<SubjectRecordInfo>) -> Unit,
        private val errBlock: (errCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(throwDialog) {
    override fun onFailure(errCode: Int, errMsg: String?) {
        // -2 with this message: the account was logged in on another device
        if (errCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.jumpLogin(true)
            // The repository passed in is the one that started the request, so its own
            // onLoginConflict runs right after APP.jumpLogin(true).
            repository.onLoginConflict()
        } else {
            errBlock.invoke(errCode, errMsg)
        }
    }

    override fun onSuccess(data: Any?, message: String?) {
        block.invoke(data as List<SubjectRecordInfo>)
    }
}
