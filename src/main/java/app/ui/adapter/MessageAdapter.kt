/*
 * Shows each message with its title, its body with HTML tags removed, a notice marker visible only
 * for pinned items (isTop == 1) and the add time formatted as a full date and time.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.MessageInfo
import app.utils.DateUtils

class MessageAdapter(list: MutableList<MessageInfo>?) : BaseQuickImproAdapter<MessageInfo,BaseViewHolder>(R.layout.item_message,list){
    override fun convert(helper: BaseViewHolder, item: MessageInfo) {
        val content = item.content
        // strip HTML tags from the message body
        val noHTMLTagsText = content?.replace("</?.*?>".toRegex(),"")
        // add_time is in seconds, and 1000L makes the product a Long of milliseconds before
        // formatting.
        helper.setText(R.id.tv_title,item.title)
                .setText(R.id.tv_content,noHTMLTagsText)
                .setGone(R.id.tv_notice,item.isTop != 1)
                .setText(R.id.tv_date,DateUtils.format(item.add_time * 1000L,"yyyy年MM月dd日HH:mm:ss"))
    }
}
