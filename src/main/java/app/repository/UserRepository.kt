/*
 * Wraps the user-action model's SMS, verify and bind requests as suspend functions. Each one
 * composes with RxSchedulers.applySchedulers(), subscribes an observer holding the continuation,
 * and registers that observer via addDisposable. The repository also owns the persisted token,
 * which BindPhoneObserver updates after a bind succeeds.
 */
package app.repository

import app.utils.RxSchedulers
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.UserActionModel
import yc.com.building.repository.BaseRepository
import yc.com.building.utils.Preference
import kotlin.coroutines.suspendCoroutine

class UserRepository : BaseRepository<UserActionModel>() {
    override fun createModel() = UserActionModel()

    /**
     * Stored through the Preference delegate under the key "token". It is private and is changed
     * only by saveToken.
     */
    private var token by Preference("token", "")

    companion object {
        // @JvmStatic exposes saveToken statically to Java. Placing it in the companion lets it set
        // the private token of the given repository.
        @JvmStatic
        fun saveToken(repository: UserRepository, token: String) {
            repository.token = token
        }
    }

    /**
     * 发送短信验证码
     */
    suspend fun sendSms(phone: String, type: String): String = suspendCoroutine { continuation ->
        model?.sendSms(phone, type)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // SendSmsObserver resumes the one continuation with the message or the failure.
                val observer = SendSmsObserver(this@UserRepository, null, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }

    /**
     * 验证身份
     */
    suspend fun verifyPhone(phone: String, code: String): UserInfo = suspendCoroutine { continuation ->
        model?.verifyPhone(phone, code)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = VerifyPhoneObserver(this@UserRepository, null, continuation, continuation)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }

    /**
     * 绑定手机
     */
    suspend fun bindPhone(phone: String, code: String): String = suspendCoroutine { continuation ->
        model?.bindPhone(phone, code)
            ?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                // Passes itself twice: once as the BaseRepository used for the broadcast, and once
                // as the UserRepository whose token gets saved. phone is what bindPhone returns.
                val observer = BindPhoneObserver(this@UserRepository, null, continuation, continuation, this@UserRepository, phone, code)
                scheduled.subscribe(observer)
                addDisposable(observer)
            }
    }
}
