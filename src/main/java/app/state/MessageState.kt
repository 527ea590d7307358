/*
 * Sealed result: one nullable MessageInfo, or a nullable list of them.
 */
package app.state

import yc.com.building.model.bean.MessageInfo

sealed class MessageState {
    class MessageLoaded(val message: MessageInfo?) : MessageState()
    class MessagesLoaded(val messages: List<MessageInfo>?) : MessageState()
}
