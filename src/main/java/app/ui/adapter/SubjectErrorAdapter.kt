/*
 * Lists wrong-answer records with their title and wrong-question total, a fixed check icon on
 * every row, and load-more paging.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectErrorInfo

class SubjectErrorAdapter(data: MutableList<SubjectErrorInfo>?) :
    BaseQuickImproAdapter<SubjectErrorInfo, BaseViewHolder>(R.layout.list_item_subject_record,data), com.chad.library.adapter.base.module.LoadMoreModule{
    init {
        // Registers ivSelect so taps on it reach the adapter's child-click listener by view id.
        addChildClickViewIds(R.id.ivSelect)
    }
    override fun convert(holder: BaseViewHolder, item: SubjectErrorInfo) {

        holder.setText(R.id.tvTitle, item.wrong_title)
            .setText(R.id.tvInfo,"错题：${item.total}")
            .setImageResource(R.id.ivState, R.mipmap.icon_subject_check)
    }
}
