/*
 * Binds test items to the lesson row layout, showing the title, how many people have taken it and
 * a state icon chosen by is_free, with paging.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectTestInfo

class SubjectTestAdapter(data: MutableList<SubjectTestInfo>?, showEditor :Int) :
    BaseQuickImproAdapter<SubjectTestInfo, BaseViewHolder>(R.layout.list_item_lesson, data),com.chad.library.adapter.base.module.LoadMoreModule {
    init {
        addChildClickViewIds(R.id.ivSelect)
    }
    override fun convert(holder: BaseViewHolder, item: SubjectTestInfo) {
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvCount, "${item.sub_num}人做过")
            .setImageResource(R.id.ivState,if(item.is_free==0) R.mipmap.icon_subject_u else R.mipmap.icon_subject_check)
        // This always shows the selector and hides the set-count label, matching the leaf-chapter
        // branch of the exercise adapter, which uses the same layout.
        holder.setGone(R.id.llSelect,false)
            .setGone(R.id.tvSetCount,true)

    }

}
