/*
 * Delivers one page of SubjectTestInfo from SubjectRepository.loadTestInfos to block, and routes
 * failures to the login-conflict handling or to errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectTestInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class TestListObserver(
        private val repository: BaseRepository<*>,
        dialog: IDialog? = null,
        throwDialog: IDialog? = null,
        private val block: (List<SubjectTestInfo>) -> Unit,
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
        // Type erasure leaves only the List part of this cast checked. Elements are checked where
        // the caller reads them as SubjectTestInfo.
        block.invoke(data as List<SubjectTestInfo>)
    }
}
