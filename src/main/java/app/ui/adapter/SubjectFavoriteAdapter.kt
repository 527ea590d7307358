/*
 * Binds favourite records to the shared record row. Under the title it shows either the favourite
 * count or the update time, chosen by the showFavoriteCount flag, which is false by default.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectRecordInfo

class SubjectFavoriteAdapter(data: MutableList<SubjectRecordInfo>?,val showFavoriteCount:Boolean =false) :
    BaseQuickImproAdapter<SubjectRecordInfo,BaseViewHolder>(R.layout.list_item_subject_record,data), com.chad.library.adapter.base.module.LoadMoreModule{
    init {
        // ivSelect taps are routed to the child-click listener.
        addChildClickViewIds(R.id.ivSelect)
    }
    override fun convert(holder: BaseViewHolder, item: SubjectRecordInfo) {
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvInfo,if(showFavoriteCount)"收藏数量：${item.total}题" else item.upd_time)
            .setImageResource(R.id.ivState, R.mipmap.icon_subject_check)
    }
}
