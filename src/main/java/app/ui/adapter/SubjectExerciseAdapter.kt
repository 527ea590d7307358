/*
 * Shows exercise chapters with progress as finished/total and a correct rate built from an HTML
 * snippet. Depending on mode and on whether the chapter has children, it shows either a count
 * label or a selector with a state icon.
 */
package app.ui.adapter

import androidx.core.text.HtmlCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectExerciseInfo

class SubjectExerciseAdapter(
    data: MutableList<SubjectExerciseInfo>?,
    var showAllItems: Boolean
) :
    BaseQuickImproAdapter<SubjectExerciseInfo, BaseViewHolder>(
        R.layout.list_item_lesson, data
    ) {
    init {
        addChildClickViewIds(R.id.ivSelect)
    }
    override fun convert(holder: BaseViewHolder, info: SubjectExerciseInfo) {
        // info has a non-null type, so this block always runs.
        info?.let {
            // The rate is right_num / finish_num × 100 rounded up: 7 of 9 gives 77.8 and shows
            // 78%. When both counts are 0, the NaN becomes 0%.
            holder.setText(R.id.tvName, it.title)
                .setText(R.id.tvCount, "${it.finish_num}/${it.topic_num}")
                .setText(
                    R.id.tvDesc,
                    HtmlCompat.fromHtml(
                        "正确率：<font color='#1885FE'>${Math.ceil(it.right_num * 1.0 / it.finish_num * 100).toInt()}%</font>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
            val children = it.children
            // The selector is hidden whenever all items are shown or the chapter has children.
            // Only a leaf chapter in limited mode gets the selector, with its icon chosen by
            // is_free.
            if (showAllItems || !children.isNullOrEmpty()) {
                holder.setGone(R.id.llSelect, true)
                    .setGone(R.id.tvSetCount,false)
            } else {
                holder.setGone(R.id.llSelect, false)
                    .setGone(R.id.tvSetCount,true)
                    .setImageResource(
                        R.id.ivState,
                        if (it.is_free == 0) R.mipmap.icon_subject_u else R.mipmap.icon_subject_check
                    )
            }
        }
    }

}
