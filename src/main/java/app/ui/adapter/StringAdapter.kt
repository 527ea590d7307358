/*
 * Binds each nullable string straight into one text view; a null item is passed to setText as is.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter

class StringAdapter(list:MutableList<String?>?):BaseQuickImproAdapter<String?,BaseViewHolder>(R.layout.item_kt_string,list) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_string,item)
    }
}
