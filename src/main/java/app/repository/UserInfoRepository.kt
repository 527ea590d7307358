/*
 * Exposes a profile update as a suspend function that returns the resulting UserInfo.
 * updateUserInfo asks the ChangeUserInfoModel from createModel for an observable and composes
 * RxSchedulers.applySchedulers onto it. It subscribes a ChangeUserInfoObserver that holds the
 * continuation, then passes that observer to addDisposable. The observer resumes with the cast
 * UserInfo or with CoroutineException. A token-mismatch failure also triggers the online
 * broadcast.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.ChangeUserInfoModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class UserInfoRepository : BaseRepository<ChangeUserInfoModel>() {

    /**
     * Provides the model that updateUserInfo reaches through model.
     */
    override fun createModel(): ChangeUserInfoModel? {
        return ChangeUserInfoModel()
    }

    /**
     * Each field is nullable and forwarded as given to changeUserInfo, so any of them may be left
     * null in a call.
     */
    suspend fun updateUserInfo(
        face: String?, nickname: String?, birthday: String?,
        sex: Int?, slogan: String?
    ): UserInfo {
        // The caller stays suspended until ChangeUserInfoObserver resumes this continuation, which
        // is passed as both its success and failure target.
        return suspendCoroutine { continuation ->
            model?.changeUserInfo(face, nickname, birthday, sex, slogan)?.compose(RxSchedulers.applySchedulers())?.let { observable ->
                val observer = ChangeUserInfoObserver(
                    this,
                    successContinuation = continuation,
                    failureContinuation = continuation
                )
                // The request starts inside the suspendCoroutine block, after the continuation
                // exists.
                observable.subscribeWith(observer)
                // The same observer that subscribeWith returns is the subscription handed to
                // addDisposable.
                addDisposable(observer)
            }
        }
    }


    /**
     * Bridges BaseObserver callbacks to the updateUserInfo coroutine. repository is kept for
     * sending the online broadcast, and dialog is passed to BaseObserver.
     */
    class ChangeUserInfoObserver(
        val repository: BaseRepository<*>,
        baseView: IDialog? = null,
        dialog: IDialog? = null,
        val successContinuation: Continuation<UserInfo>,
        val failureContinuation: Continuation<UserInfo>
    ) : BaseObserver<Any>(dialog) {

        override fun onFailure(code: Int, ex: String?) {
            // Code 0 with a message containing "Token不同" sets APP.timingSuspended and sends the
            // online broadcast before the caller gets the exception.
            if (code == 0 && ex?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            // Every failure reaches the caller as CoroutineException with the code and
            // message. A null message lands here too, because the null-safe check yields
            // false.
            failureContinuation.resumeWithException(CoroutineException(code, ex))
        }

        override fun onSuccess(t: Any?, msg: String?) {
            // The Any payload is cast to UserInfo, the type updateUserInfo returns.
            successContinuation.resume(t as UserInfo)
        }
    }
}
