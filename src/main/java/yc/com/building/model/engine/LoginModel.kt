/*
 * Authentication requests: password login, one-tap token login, SMS-code login, logout, SMS
 * sending and fetching the user profile. Every method forwards its arguments to getRequest(). The
 * password login returns UserInfo, whereas the token and code logins return UserToken.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.bean.UserToken
import yc.com.rthttplibrary.bean.ResultInfo

class LoginModel : RequestModel() {

    fun getUserInfo(): Flowable<ResultInfo<UserInfo>> {

        return getRequest().getUserInfo("1")
    }

    fun login(account: String?, password : String): Flowable<ResultInfo<UserInfo>> {

        return getRequest().login(account, password, false)
    }

    fun logout(): Flowable<ResultInfo<String>> {

        return getRequest().logout("1")
    }

    fun sendSms(phone: String?, send_type : String, voice_status : Boolean): Flowable<ResultInfo<String>> {

        return getRequest().sendSms(phone, send_type, voice_status)
    }

    fun phoneNumLogin(authToken: String?): Flowable<ResultInfo<UserToken>> {

        return getRequest().phoneNumLogin(authToken)
    }

    fun codeLogin(phone: String?, code : String?): Flowable<ResultInfo<UserToken>> {

        // The trailing 1 is fixed here, so callers supply only phone and code.
        return getRequest().codeLogin(phone, code, 1)
    }

}
