/*
 * Lists followed subject records with a cover, the title and the question total, and supports
 * load-more paging.
 */
package app.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectRecordInfo

class SubjectListAdapter(data: MutableList<SubjectRecordInfo>?) :
    BaseQuickImproAdapter<SubjectRecordInfo, BaseViewHolder>(R.layout.list_item_subject_follow, data), com.chad.library.adapter.base.module.LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SubjectRecordInfo) {
        // Glide runs on every bind; a failed load, such as an empty icon, shows the default image
        // set by error(), centre-cropped like a real cover.
        Glide.with(context)
            .load(item.icon)
            .error(R.mipmap.ic_default)
            .centerCrop()
            .into(holder.getView<ImageView>(R.id.ivCover))
        holder.setText(R.id.tvName, item.title)
            .setText(R.id.tvDesc, "${item.total}题")
    }
}
