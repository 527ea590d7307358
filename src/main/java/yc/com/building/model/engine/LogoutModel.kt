package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.rthttplibrary.bean.ResultInfo

class LogoutModel : RequestModel() {


    /**
     * Same call as LoginModel.logout, with the same fixed argument.
     */
    fun logout(): c_2<ResultInfo<String>> {

        return getRequest().logout("1")
    }

}
