/*
 * Turns two MessageModel Rx requests into suspend calls: the official message list and one
 * message's detail. Each suspend function gets the model through getModel and applies
 * RxSchedulers.applySchedulers. It then subscribes a nested observer that holds the suspended
 * continuation, and passes that observer to addDisposable. The observer resumes the caller once
 * per callback, either with the cast payload on success or with CoroutineException(code, msg) on
 * failure. A code-0 failure whose msg contains "Token不同" first sets APP.timingSuspended and calls
 * sendOnlineBroadcast.
 */
package app.repository

import app.utils.RxSchedulers
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import yc.com.building.base.APP
import yc.com.building.exception.CoroutineException
import yc.com.building.model.bean.MessageInfo
import yc.com.building.model.engine.MessageModel
import yc.com.building.repository.BaseRepository
import yc.com.rthttplibrary.converter.BaseObserver
import yc.com.rthttplibrary.view.IDialog

/**
 * 消息仓库，通过挂起函数返回请求结果
 */
class MessageRepository : BaseRepository<MessageModel>() {
    override fun createModel(): MessageModel {
        return MessageModel()
    }

    /**
     * If getModel() or getOfficialMessageList() returns null, the let block is skipped and the
     * continuation is never resumed, so the caller stays suspended.
     */
    suspend fun fetchOfficialMessages(): List<MessageInfo> = suspendCoroutine { continuation ->
        getModel()
            ?.getOfficialMessageList()
            ?.let { messageList ->
                val scheduled = messageList.compose(RxSchedulers.applySchedulers())
                // The same continuation fills both the success and the failure slot, so whichever
                // callback runs first ends the call. A second resume on a suspendCoroutine
                // continuation throws IllegalStateException.
                val observer = MessageListObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    /**
     * messageId goes to getMessageDetailInfo unchanged, null included. As with the list call, a
     * null model or request leaves the caller suspended.
     */
    suspend fun fetchMessageDetail(messageId: Int?): MessageInfo = suspendCoroutine { continuation ->
        getModel()
            ?.getMessageDetailInfo(messageId)
            ?.let { messageDetail ->
                val scheduled = messageDetail.compose(RxSchedulers.applySchedulers())
                val observer = MessageDetailObserver(this, null, null, continuation, continuation)
                scheduled.subscribeWith(observer)
                addDisposable(observer)
            }
    }

    class MessageListObserver(private val repository: BaseRepository<*>,
                              ownerDialog: IDialog?,
                              dialog: IDialog?,
                              private val successContinuation: Continuation<List<MessageInfo>>,
                              private val failureContinuation: Continuation<List<MessageInfo>>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Only the List type is checked at runtime, because element types are erased. A list
            // of other elements passes here and fails only when an item is read as MessageInfo.
            // Null data makes the cast throw.
            successContinuation.resumeWith(Result.success(data as List<MessageInfo>))
        }
        override fun onFailure(code: Int, msg: String?) {
            // A null msg fails this test and takes the error branch. A code-0 "Token不同" failure
            // also broadcasts, then fails the caller like any other.
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }

    class MessageDetailObserver(private val repository: BaseRepository<*>,
                                ownerDialog: IDialog?,
                                dialog: IDialog?,
                                private val successContinuation: Continuation<MessageInfo>,
                                private val failureContinuation: Continuation<MessageInfo>) :
        BaseObserver<Any>(dialog) {
        override fun onSuccess(data: Any?, msg: String?) {
            // Null data, or data that is not a MessageInfo, makes this cast throw instead of
            // resuming the caller.
            successContinuation.resumeWith(Result.success(data as MessageInfo))
        }
        override fun onFailure(code: Int, msg: String?) {
            if (code == 0 && msg?.contains("Token不同") == true) {
                APP.timingSuspended = true
                repository.sendOnlineBroadcast()
            }
            failureContinuation.resumeWith(Result.failure(CoroutineException(code, msg)))
        }
    }
}
