/*
 * Logout-only request that forwards to getRequest().logout with the same fixed argument that
 * LoginModel.logout uses.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.rthttplibrary.bean.ResultInfo

class LogoutModel : RequestModel() {


    fun logout(): Flowable<ResultInfo<String>> {

        return getRequest().logout("1")
    }

}
