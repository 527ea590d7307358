/*
 * Exposes the login, SMS, user-info and logout requests of LoginModel as suspend functions. Each
 * one bridges an RxJava observable to a coroutine through a dedicated observer that resumes the
 * continuation from its callbacks. The repository also owns the persisted login token. The two
 * login observers write it through the token property, so a successful codeLogin or phoneNumLogin
 * updates stored state before the suspended call returns.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.suspendCoroutine
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.LoginModel
import yc.com.building.repository.BaseRepository
import yc.com.building.utils.Preference

class LoginRepository : BaseRepository<LoginModel>() {

    /**
     * Backing store for token, using the key "token" and the default given here.
     */
    private val tokenPreference = Preference("token", "")

    var token: String by tokenPreference

    public override fun createModel(): LoginModel {
        return LoginModel()
    }

    suspend fun codeLogin(phone: String?, authCode: String?): Unit? = suspendCoroutine { continuation ->
        getModel()?.codeLogin(phone, authCode)?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            // The repository is passed twice. It acts once as the base repository used for the
            // session-conflict broadcast and once as the LoginRepository whose token the observer
            // sets.
            val observer = CodeLoginObserver(this, continuation, this, phone, authCode)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    suspend fun phoneNumLogin(authToken: String?): Any? = suspendCoroutine { continuation ->
        getModel()?.phoneNumLogin(authToken)?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            // Plays the same double role as in codeLogin. On success the observer stores the
            // returned token, and the call resolves to null.
            val observer = PhoneLoginObserver(this, continuation, this, authToken)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * Resolves to the server message, not the response body. phone, sendType and voiceStatus are
     * forwarded to the model as given.
     */
    suspend fun sendSms(phone: String?, sendType: String, voiceStatus: Boolean): String? =
        suspendCoroutine { continuation ->
            getModel()?.sendSms(phone, sendType, voiceStatus)?.let { observable ->
                val scheduled = observable.compose(RxSchedulers.applySchedulers())
                val observer = SmsCodeObserver(this, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
        }

    suspend fun getUserInfo(): UserInfo? = suspendCoroutine { continuation ->
        getModel()?.getUserInfo()?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            val observer = UserInfoObserver(this, continuation)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    suspend fun logout(): Any? = suspendCoroutine { continuation ->
        getModel()?.logout()?.let { observable ->
            val scheduled = observable.compose(RxSchedulers.applySchedulers())
            val observer = LogoutObserver(this, continuation)
            scheduled.subscribeWith(observer)
            addDisposable(observer)
        }
    }
}
