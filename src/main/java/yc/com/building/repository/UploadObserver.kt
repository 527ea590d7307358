/*
 * Handles the image-upload response. Success casts the body to a nullable List of ImageCreateBean
 * for block. Failure either triggers the forced-logout-and-relogin path, for code -2 with the
 * other-device message, or forwards code and message to errBlock.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.ImageCreateBean
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class UploadObserver(
        private val repository: BaseRepository<*>,
        loading: IDialog?,
        retryDialog: IDialog?,
        private val block: (List<ImageCreateBean>?) -> Unit,
        private val errBlock: ((Int, String?) -> Unit)
) : BaseObserver<Any>(retryDialog) {

    override fun onFailure(code: Int, msg: String?) {
        // The account was signed in on another device: force a new login
        if (code == -2) {
            if (msg?.contains("该设备在其他位置登录") == true) {
                APP.userSession.setForceLogout(true)
                repository.relogin()
                return
            }
        }
        errBlock(code, msg)
    }

    /**
     * Only the List type itself is checked at runtime, not its elements, so a wrong element type
     * shows up later when block reads an element.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(res: Any?, msg: String?) {
        block(res as List<ImageCreateBean>?)
    }


}
