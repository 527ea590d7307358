/*
 * Groups the phone-related account calls around UserActionModel: sending an SMS code, verifying a
 * phone with a code, and binding a phone. It also holds the login token in a Preference-backed
 * property. Each method follows the same chain: model observable, shared scheduler transform, a
 * dedicated observer, then addDisposable. bindPhone passes this repository to its observer twice,
 * once as the relogin target and once so the observer can write token.
 */
package yc.com.building.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.UserActionModel
import yc.com.building.utils.Preference

class UserActionRepository : BaseRepository<UserActionModel>() {

    // Login token, persisted in preferences
    var token by Preference("token", "")

    override fun createModel(): UserActionModel = UserActionModel()


    /**
     * send_type is passed unchanged to the model. block receives the server's message text rather
     * than a response body, and there is no error callback to supply.
     */
    fun sendSms(
            phone: String?,
            send_type: String,
            block: (String?) -> Unit
    ) {
        model?.let {
            it.sendSms(phone, send_type)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = SendSmsObserver(this, null, null, block)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }

    }


    /**
     * block takes a non-null UserInfo, so a success with a null body never calls it.
     */
    fun verifyPhone(
            phone: String?,
            code: String?,
            block: (UserInfo) -> Unit,
            errBlock: ((Int, String?) -> Unit)
    ) {
        model?.let {
            it.verifyPhone(phone, code)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = VerifyPhoneObserver(this, null, null, block, errBlock)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }
    }

    fun bindPhone(phone: String?,
                  code: String?,
                  block: (String?) -> Unit,
                  errBlock: ((Int, String?) -> Unit)) {
        model?.let {
            it.bindPhone(phone, code)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // The two nulls are the loading and retry dialogs. phone is handed over so the
                // observer can return it to block once the token is saved.
                val observer = UserTokenObserver(this, null, null, this, block, phone, errBlock)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }

    }

}
