/*
 * Phone verification and binding requests, plus SMS sending; each forwards to getRequest() and
 * returns its Flowable.
 */
package yc.com.building.model.engine

import io.reactivex.Flowable
import lib.app.http.core.model.RequestModel
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.bean.UserToken
import yc.com.rthttplibrary.bean.ResultInfo

class UserActionModel : RequestModel() {

    fun verifyPhone(phone: String?, code : String?): Flowable<ResultInfo<UserInfo>> {

        return getRequest().verifyPhone(phone, code)
    }

    fun bindPhone(phone: String?, code : String?): Flowable<ResultInfo<UserToken>> {

        return getRequest().bindPhone(phone, code)
    }

    fun sendSms(phone: String?, send_type : String): Flowable<ResultInfo<String>> {

        // Always passes true as the third argument, whereas LoginModel.sendSms lets the caller
        // choose it.
        return getRequest().sendSms(phone, send_type, true)
    }
}
