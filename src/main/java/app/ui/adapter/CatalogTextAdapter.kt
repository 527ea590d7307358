/*
 * Binds each Catalog to a text-only row that shows just its catalog name, with no selection state
 * or image, on the plain BaseQuickAdapter base.
 */
package app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.model.bean.Catalog

class CatalogTextAdapter(list:MutableList<Catalog>?):BaseQuickAdapter<Catalog,BaseViewHolder>(R.layout.item_kt_catalog_text,list) {
    override fun convert(helper: BaseViewHolder, item: Catalog) {
        helper.setText(R.id.tv_catalog_name,item.catalogname)
    }

}
