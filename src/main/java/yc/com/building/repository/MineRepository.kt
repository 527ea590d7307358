/*
 * Turns the Rx observables from MineModel into suspend functions. Each call applies RxSchedulers,
 * subscribes an observer and registers it through addDisposable. The observer then resumes the
 * waiting coroutine with the parsed bean, or with a CoroutineException carrying the failure code
 * and message. For about info, the result is written to AboutInfoManager on the IO dispatcher
 * before the coroutine resumes. User info resumes directly through UserInfoObserver. Both paths
 * set APP.timingSuspended and send the online broadcast for code 0 failures that also pass the
 * message check.
 */
package yc.com.building.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.AboutInfo
import yc.com.building.model.bean.UserInfo
import yc.com.building.model.engine.MineModel
import yc.com.building.utils.AboutInfoManager
import app.utils.RxSchedulers
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

@Suppress("KotlinConstantConditions")
class MineRepository : BaseRepository<MineModel>() {

    override fun createModel(): MineModel? {
        return MineModel()
    }

    /**
     * The caller's scope hosts the cache write, and the continuation resumes only after the IO
     * write returns, so callers receive info that is already cached.
     */
    suspend fun getAboutInfo(scope: CoroutineScope): AboutInfo = suspendCoroutine { continuation ->
        model?.getAboutInfo()?.compose(RxSchedulers.applySchedulers())?.let { observable ->
            val observer = object : BaseObserver<Any>(null) {
                override fun onFailure(code: Int, errorMsg: String?) {
                    if (code == 0 && errorMsg?.contains("") == true) {
                        APP.timingSuspended = true
                        sendOnlineBroadcast()
                    }
                    continuation.resumeWithException(CoroutineException(code, errorMsg))
                }

                override fun onSuccess(o: Any?, message: String?) {
                    val info = o as AboutInfo
                    //写入缓存
                    scope.launch {
                        withContext(Dispatchers.IO) {
                            AboutInfoManager.getInstance().setAboutInfo(info)
                        }
                        continuation.resume(info)
                    }
                }
            }
            observable.subscribeWith(observer)
            // Hands the observer to the base repository's addDisposable so this subscription is
            // tracked with the repository's other subscriptions.
            addDisposable(observer)
        }
    }

    suspend fun getUserInfo(): UserInfo = suspendCoroutine { continuation ->
        model?.getUserInfo()?.compose(RxSchedulers.applySchedulers())?.let { observable ->
            val observer = UserInfoObserver(this@MineRepository, null, null, continuation, continuation)
            observable.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * Resumes successContinuation with the UserInfo on success and failureContinuation with a
     * CoroutineException on failure; only iDialog is passed on to BaseObserver.
     */
    class UserInfoObserver(private val repository: BaseRepository<*>, dialog: IDialog?, iDialog: IDialog?, private val successContinuation: Continuation<UserInfo>, private val failureContinuation: Continuation<UserInfo>) : BaseObserver<Any>(iDialog) {
        override fun onFailure(code: Int, errorMsg: String?) {
            // Before the coroutine fails, this flags the suspension on APP and asks the owning
            // repository to send its online broadcast.
            if (code == 0 && errorMsg?.contains("") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWithException(CoroutineException(code, errorMsg))
        }
        override fun onSuccess(o: Any?, message: String?) {
            val info = o as UserInfo
            successContinuation.resume(info)
        }
    }
}
