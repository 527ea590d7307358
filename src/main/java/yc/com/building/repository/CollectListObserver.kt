/*
 * Behaves like CollectIndexObserver but serves the per-category collection request. A success
 * payload is cast to a list of SubjectRecordInfo, and the -2 sign-in-elsewhere failure is diverted
 * away from errBlock into the login flag and repository broadcast.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.SubjectRecordInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class CollectListObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    dialog2: IDialog? = null,
    val block: (baseResultData: List<SubjectRecordInfo>) -> Unit,
    val errBlock: (code: Int, message: String?) -> Unit
) :
    BaseObserver<Any>(dialog2) {

    override fun onSuccess(baseResultData: Any, message: String?) {
        // Only the List type is checked by this cast; element types are not checked until the
        // items are used.
        block(baseResultData as List<SubjectRecordInfo>)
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
