package yc.com.building.model.engine

import e.a.c_2
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.bean.UserToken
import yc.com.rthttplibrary.bean.ResultInfo

class LoginModel : RequestModel() {

    fun getUserInfo(): c_2<ResultInfo<UserInfo>> {

        return getRequest().getUserInfo("1")
    }

    fun login(account: String?, password : String): c_2<ResultInfo<UserInfo>> {

        // The third argument is fixed at false for every password login.
        return getRequest().login(account, password, false)
    }

    fun logout(): c_2<ResultInfo<String>> {

        return getRequest().logout("1")
    }

    fun sendSms(phone: String?, send_type : String, voice_status : Boolean): c_2<ResultInfo<String>> {

        // voice_status comes from the caller here; UserActionModel.sendSms always sends true
        // instead.
        return getRequest().sendSms(phone, send_type, voice_status)
    }

    fun phoneNumLogin(phone: String?): c_2<ResultInfo<UserToken>> {

        return getRequest().phoneNumLogin(phone)
    }

    fun codeLogin(phone: String?, code : String?): c_2<ResultInfo<UserToken>> {

        // The last argument is always 1; callers supply only phone and code.
        return getRequest().codeLogin(phone, code, 1)
    }

}
