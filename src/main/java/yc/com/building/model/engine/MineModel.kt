/*
 * Requests behind the personal page: the user profile, sent exactly as LoginModel.getUserInfo
 * sends it, and the about information, each forwarded to getRequest().
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.UserInfo
import yc.com.rthttplibrary.bean.ResultInfo

class MineModel : RequestModel() {

    fun getUserInfo(): Flowable<ResultInfo<UserInfo>> {

        return getRequest().getUserInfo("1")
    }

    fun getAboutInfo(): Flowable<ResultInfo<AboutInfo>> {

        return getRequest().getAboutInfo("1")
    }

}
