/*
 * Fills a city filter row with the city name and sets the name view's selected state from the
 * item's isSelect flag, so the view's selected-state styling follows the item.
 */
package app.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.CityInfo

class CityAdapter(list: MutableList<CityInfo>?) : BaseQuickImproAdapter<CityInfo, BaseViewHolder>(R.layout.item_kt_city_filter,list){
    override fun convert(helper: BaseViewHolder, item: CityInfo) {
        helper.setText(R.id.tv_city,item.name)
        val textView = helper.getView<TextView>(R.id.tv_city)
        textView.isSelected = item.isSelect
    }
}
