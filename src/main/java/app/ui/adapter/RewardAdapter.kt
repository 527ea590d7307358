/*
 * Renders invitation reward records: the award days, a title chosen by reward type, and a status
 * stamp, status text and date chosen by status. Status 0 shows as usable with its expiry date, 1
 * as used with its add time, and any other value as expired with its end time. Taps on the status
 * text go to the adapter's child click listener, and LoadMoreModule turns on paging.
 */
package app.ui.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.RewardInfo
import java.text.SimpleDateFormat
import java.util.Locale

class RewardAdapter(list: MutableList<RewardInfo>?):BaseQuickImproAdapter<RewardInfo,BaseViewHolder>(R.layout.item_kt_reward,list),LoadMoreModule{
    init {
        // Registers tv_status so its taps reach the child click listener set on this adapter.
        addChildClickViewIds(R.id.tv_status)
    }
    override fun convert(helper: BaseViewHolder, item: RewardInfo) {
        // A new formatter is built for each bind, using the device locale; times are in seconds,
        // so they are multiplied by 1000L before formatting.
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        helper.setText(R.id.tv_award_day,item.award_day.toString())
                .setText(R.id.tv_reward_title,if(item.type == 1) "好友注册奖励" else "好友购买奖励")
                .setText(R.id.tv_award,"题库会员"+item.award_day+"天免费体验")
        val s = item.status
        // Status 0 is an unused reward: the status text offers to use it, and the date line shows
        // when it lapses.
        if(s == 0){
            helper.setImageResource(R.id.iv_status,R.mipmap.ic_stamp_invalid)
                    .setTextColor(R.id.tv_status,ContextCompat.getColor(context,R.color.main_color))
                    .setText(R.id.tv_status,"去使用")
                    .setText(R.id.tv_reward_date,dateFormat.format(item.end_time * 1000L) + "  " + "自动失效")
                    .setTextColor(R.id.tv_award,ContextCompat.getColor(context,R.color.main_color2))
        }else {
            helper.setImageResource(R.id.iv_status,R.mipmap.ic_stamp_success)
                    .setTextColor(R.id.tv_status,ContextCompat.getColor(context,R.color.gray9))
                    .setTextColor(R.id.tv_award,ContextCompat.getColor(context,R.color.gray9))
            // Used and expired rewards share the gray styling set above; only the text and the
            // timestamp shown differ.
            if(s == 1){
                helper.setText(R.id.tv_status,"已使用")
                        .setText(R.id.tv_reward_date,dateFormat.format(item.add_time * 1000L) + "  " + "已使用")
            }else{
                helper.setText(R.id.tv_status,"已失效")
                        .setText(R.id.tv_reward_date,dateFormat.format(item.end_time * 1000L) + "  " + "已失效")
            }
        }
    }
}
