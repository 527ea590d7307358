/*
 * Requests the official message list and a single message's detail from the message model, running
 * each on the RxSchedulers schedulers. The reply goes to OfficialMessageObserver or
 * MessageDetailObserver, which call block or errBlock.
 */
package yc.com.building.repository

import app.utils.RxSchedulers

import yc.com.building.model.bean.MessageInfo
import yc.com.building.model.engine.MessageModel

class MessageDetailRepository : BaseRepository<MessageModel>() {

    fun loadOfficialMessages(block: (messageList: List<MessageInfo>) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        // When getModel() or the model call yields null, no request starts and no callback fires.
        getModel()?.getOfficialMessageList()?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = OfficialMessageObserver(
                this,
                block = block,
                errBlock = errBlock
            )
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    /**
     * messageId is nullable and is forwarded as is to getMessageDetailInfo.
     */
    fun loadMessageDetail(messageId: Int?, block: (messageInfo: MessageInfo) -> Unit, errBlock: (httpCode: Int, errMsg: String?) -> Unit) {
        getModel()?.getMessageDetailInfo(messageId)?.compose(RxSchedulers.applySchedulers())?.let {
            val observer = MessageDetailObserver(
                this,
                block = block,
                errBlock = errBlock
            )
            it.subscribeWith(observer)
            addDisposable(observer)
        }
    }

    override fun createModel() = MessageModel()
}
