/*
 * Shows each SubjectInfo as a selectable catalogue row, copying the item's selected flag onto both
 * the row and its check icon so their selector drawables show the checked state.
 */
package app.ui.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectInfo

class SelectableSubjectAdapter(data: MutableList<SubjectInfo>?) :
    BaseQuickImproAdapter<SubjectInfo, BaseViewHolder>(R.layout.list_item_selectable_subject, data) {

    override fun convert(holder: BaseViewHolder, item: SubjectInfo) {
        holder.setText(R.id.tvCatalog, item.catalogname)
        holder.itemView.isSelected = item.selected
        holder.getView<ImageView>(R.id.ivCheck).isSelected = item.selected
        // The background is set again on every bind, so recycled rows all get the selector
        // drawable.
        holder.itemView.background = ContextCompat.getDrawable(
            context, R.drawable.selector_tv_bg
        )
    }
}
