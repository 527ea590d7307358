/*
 * Profile-editing request: changeUserInfo passes the five optional profile fields unchanged to the
 * request object from getRequest() and returns the resulting Flowable.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.UserInfo
import yc.com.rthttplibrary.bean.ResultInfo

class ChangeUserInfoModel : RequestModel() {

    fun changeUserInfo(face : String?, nickname : String?, birthday : String?, sex: Int?, slogan : String?) : Flowable<ResultInfo<UserInfo>> {
        return getRequest().changeUserInfo(face, nickname, birthday, sex, slogan)
    }

}
