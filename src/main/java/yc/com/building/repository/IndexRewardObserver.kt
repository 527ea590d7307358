/*
 * Turns the invite-reward response into a coroutine result: success resumes one continuation with
 * the data, and any failure resumes the other with a CoroutineException.
 */
package yc.com.building.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.IndexRewardInfo
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

class IndexRewardObserver(private val repository: BaseRepository<*>,
                          loading: IDialog?,
                          loadingMsg: IDialog?,
                          private val successContinuation: Continuation<IndexRewardInfo?>,
                          private val failureContinuation: Continuation<IndexRewardInfo?>
) : BaseObserver<IndexRewardInfo?>(loadingMsg) {
    override fun onSuccess(data: IndexRewardInfo?, msg: String?) {
        // The data may be null and is passed through unchanged, so callers of getInviteReward must
        // handle a null page.
        successContinuation.resume(data)
    }

    override fun onFailure(code: Int, errorMsg: String?) {
        // Handled as in getIndex: timing is suspended, the online broadcast sent and the
        // exception raised as for any failure.
        if(code == 0 && errorMsg?.contains("Token不同") == true) {
            APP.setTimingSuspended(true)
            repository.sendOnlineBroadcast()
        }
        // getInviteReward passes one continuation for both roles, and a continuation may be
        // resumed only once.
        failureContinuation.resumeWithException(CoroutineException(code = code,
                errorMsg = errorMsg))
    }
}
