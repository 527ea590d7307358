/*
 * Lists study notes with the note text, the question title stripped of HTML tags, and the creation
 * time in full date-time form, with paging.
 */
package app.ui.adapter

import app.utils.DateUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectNoteInfo

class SubjectNoteAdapter(data: MutableList<SubjectNoteInfo>?) :
    BaseQuickImproAdapter<SubjectNoteInfo,BaseViewHolder>(R.layout.list_item_note,data),com.chad.library.adapter.base.module.LoadMoreModule{
    init {
        // The delete icon and the whole card are both registered, so the listener can tell them
        // apart by view id.
        addChildClickViewIds(R.id.ivDelete,R.id.cardView)
    }
    override fun convert(holder: BaseViewHolder, item: SubjectNoteInfo) {
        val replace = item.title.replace("</?.*?>".toRegex(), "")
        // toLong comes before the ×1000, so the product is computed in Long arithmetic.
        holder.setText(R.id.tvDate,DateUtils.format(item.add_time.toLong()*1000,"yyyy/MM/dd HH:mm:ss"))
            .setText(R.id.tvNote,item.content)
            .setText(R.id.tvTitle,replace)
    }
}
