package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.UserInfo
import yc.com.rthttplibrary.bean.ResultInfo

class ChangeUserInfoModel : RequestModel() {

    /**
     * Each argument is passed through unchanged, so nulls reach the request layer as given.
     */
    fun changeUserInfo(nickname : String?, avatar : String?, signature : String?, sex: Int?, region : String?) : c_2<ResultInfo<UserInfo>> {
        return getRequest().changeUserInfo(nickname, avatar, signature, sex, region)
    }

}
