/*
 * Binds SubjectInfo items to a cover-and-title row, taking the cover from the item's icon through
 * Glide or from a bundled default image.
 */
package app.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.SubjectInfo

class SubjectAdapter(data: MutableList<SubjectInfo>?, val showDefaultCover: Boolean) :
    BaseQuickImproAdapter<SubjectInfo, BaseViewHolder>(R.layout.list_item_subject, data) {
    override fun convert(holder: BaseViewHolder, item: SubjectInfo) {
        // With showDefaultCover set, a null or empty icon skips Glide and shows the default
        // directly; otherwise Glide loads the icon and uses the same default on error.
        if (showDefaultCover && TextUtils.isEmpty(item.icon)) {
            holder.setImageResource(R.id.iv_cover, R.mipmap.ic_default)
        } else {
            Glide.with(context)
                .load(item.icon)
                .error(R.mipmap.ic_default)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.iv_cover))
        }
        holder.setText(R.id.tvTitle, item.catalogname)
    }
}
