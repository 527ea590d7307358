/*
 * Delivers the praise result for a headline from the reply to the caller's callback. On failure,
 * the logged-in-elsewhere case flags the app and notifies the repository, while other errors reach
 * errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.NewsPraiseInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class HeadlinePraiseObserver(
    private val repository: BaseRepository<*>,
    dialog: IDialog? = null,
    private val block: (praiseInfo: NewsPraiseInfo) -> Unit,
    private val errBlock: (httpCode: Int, errMsg: String?) -> Unit
) : BaseObserver<Any>(dialog) {

    override fun onSuccess(value: Any?, httpMsg: String?) {
        val praiseInfo = value as NewsPraiseInfo
        block(praiseInfo)
    }

    override fun onFailure(httpCode: Int, errMsg: String?) {
        // -2 with this message: the account has been logged in on another device
        if (httpCode == -2 && errMsg?.contains("该设备在其他位置登录") == true) {
            APP.setLoginElsewhere(true)
            // errBlock is not called in this case, so the caller sees no error for this request.
            repository.onLoginElsewhere()
        } else {
            errBlock(httpCode, errMsg)
        }
    }
}
