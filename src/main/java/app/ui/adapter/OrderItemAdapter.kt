/*
 * Shows each order line item with its title and its amount after a yuan sign; the amount is joined
 * to the sign as is, so no rounding or formatting happens here.
 */
package app.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.OrderItemInfo

class OrderItemAdapter(list:MutableList<OrderItemInfo>?):BaseQuickImproAdapter<OrderItemInfo,BaseViewHolder>(R.layout.item_kt_order_detail,list){
    override fun convert(helper: BaseViewHolder, item: OrderItemInfo) {
        helper.setText(R.id.tv_order_name,item.title)
                .setText(R.id.tv_price,"¥"+item.amount)
    }

}
