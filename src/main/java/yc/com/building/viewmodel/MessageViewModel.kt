/*
 * Exposes two message loads to the UI through one LiveData of ResultState, filled by coroutines
 * started with launchHandled on a MessageRepository. Message detail and the official message list
 * both write to the same messageState, so observers tell them apart by the MessageState subtype.
 * observeMessageState must be called before either load, because it creates the lateinit holder
 * that both loads write to.
 */
package yc.com.building.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.MessageRepository
import app.state.MessageState
import app.state.ResultState
import yc.com.building.model.engine.MessageModel

class MessageViewModel(
) : BaseViewModel<MessageModel, MessageRepository>() {
    /**
     * 消息查询状态
     */
    lateinit var messageState: MutableLiveData<ResultState<MessageState>>

    override fun releaseResources() {

    }

    override fun createRepository(): MessageRepository = MessageRepository()

    /**
     * 加载消息详情
     */
    fun loadMessageDetail(messageId: Int?) {
        // Resetting to Empty first clears the old result while the request runs. This line throws
        // if observeMessageState has not created messageState yet.
        messageState.value = ResultState.Empty

        launchHandled(
            block = {
                val result = repository?.fetchMessageDetail(messageId)
                messageState.value = ResultState.Success(MessageState.MessageLoaded(result))
            },
            error = { code, msg ->
                messageState.value = ResultState.Status(code, msg)
            }
        )
    }

    /**
     * 观察消息查询状态
     * 使用懒加载方式初始化消息状态
     */
    fun observeMessageState(): LiveData<ResultState<MessageState>> {
        if (!::messageState.isInitialized) {
            messageState = MutableLiveData<ResultState<MessageState>>()
        }
        return messageState
    }

    /**
     * 加载官方消息列表
     */
    fun loadOfficialMessages() {
        messageState.value = ResultState.Empty

        launchHandled(
            block = {
                val data = repository?.fetchOfficialMessages()
                messageState.value = ResultState.Success(MessageState.MessagesLoaded(data))
            },
            error = { code, msg ->
                messageState.value = ResultState.Status(code, msg)
            }
        )
    }

}
