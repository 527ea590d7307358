/*
 * Passes the version-check response, cast to a nullable VersionInfo, straight to block. Failures
 * follow the shared pattern: forced logout plus relogin for code -2 with the other-device message,
 * and errBlock for everything else.
 */
package yc.com.building.repository

import yc.com.building.base.APP
import yc.com.building.model.bean.VersionInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class VersionObserver(
        private val repository: BaseRepository<*>,
        loading: IDialog?,
        retryDialog: IDialog?,
        private val block: (VersionInfo?) -> Unit,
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

    override fun onSuccess(res: Any?, msg: String?) {
        // Unlike the token and phone observers, a null body still reaches block, so callers must
        // handle a null VersionInfo.
        block(res as VersionInfo?)
    }


}
