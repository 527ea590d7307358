/*
 * Binds each Catalog to a row showing its name, and copies the item's selected flag onto both the
 * row and its join-flag image so the two views always switch selected state together.
 */
package app.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.Catalog

class CatalogAdapter(list: MutableList<Catalog>?):BaseQuickImproAdapter<Catalog,BaseViewHolder>(R.layout.item_kt_catalog,list) {
    override fun convert(helper: BaseViewHolder, item: Catalog) {
        helper.setText(R.id.tv_item_name,item.catalogname)
        helper.itemView.isSelected = item.selected
        helper.getView<ImageView>(R.id.iv_item_join_flag).isSelected = item.selected
    }
}
