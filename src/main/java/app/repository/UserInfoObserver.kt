/*
 * Completes a suspended user-info request and caches the result. A received UserInfo gets the
 * token already held by UserInfoManager, is stored back into UserInfoManager, and is then
 * returned. Failures resume with a CoroutineException.
 */
package app.repository

import kotlin.coroutines.Continuation
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.UserInfo
import yc.com.building.repository.BaseRepository
import yc.com.building.utils.UserInfoManager
import yc.com.rthttplibrary.converter.BaseObserver

class UserInfoObserver(
    private val repository: BaseRepository<*>,
    private val continuation: Continuation<UserInfo?>) : BaseObserver<UserInfo>(null) {

    override fun onSuccess(data: UserInfo?, msg: String?) {
        data?.let {
            // The token is copied in before setUserInfo, so the cached object carries the current
            // token alongside the fresh profile fields.
            it.token = UserInfoManager.getInstanceLazy().getToken()

            UserInfoManager.getInstanceLazy().setUserInfo(it)

            continuation.resumeWith(Result.success(data))
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        if (code == 0 && msg != null && msg.contains("Token不同")) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        continuation.resumeWith(Result.failure(CoroutineException(code, msg)))
    }
}
