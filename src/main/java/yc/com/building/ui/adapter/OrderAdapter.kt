/*
 * Binds OrderInfo rows into item_order cards for a load-more list, each with a nested list of the
 * order's items. Every bind builds a fresh OrderItemAdapter for the inner RecyclerView and fills
 * number, paid time and amount; pay and cancel taps go to the host's child click listener.
 */
package yc.com.building.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import yc.com.common.ext.onClick
import app.ui.adapter.OrderItemAdapter
import app.utils.DateUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.OrderInfo

class OrderAdapter(datas: MutableList<OrderInfo>?): BaseQuickImproAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order,datas),LoadMoreModule {

    init {
        // Pay and cancel taps are reported as child clicks, not handled in this adapter.
        addChildClickViewIds(R.id.btnPay,R.id.btnCancel)
    }

    override fun convert(holder: BaseViewHolder, item: OrderInfo) {
        val othItemAdapter = OrderItemAdapter(item.orderItems?.toMutableList())
        val mRecyclerSize = holder.getView<RecyclerView>(R.id.recycler_view)
        mRecyclerSize.layoutManager = LinearLayoutManager(context)
        mRecyclerSize.adapter = othItemAdapter

        holder.setText(R.id.tv_id, "订单编号：${item.orderno}")
            .setText(R.id.tv_time, "支付时间：${DateUtils.format(item.add_time*1000, "yyyy/MM/dd HH:mm:ss")}")
            .setText(R.id.tv_price, "实付  ¥${item.pay_money}")
        val orderItems = item.orderItems
        if (orderItems != null && orderItems.isNotEmpty()){
            holder.setText(R.id.tvTitle, orderItems[0].title)
                .setText(R.id.tvPrice, "¥${orderItems[0].amount}")
            // With several items only the first is summarized and the list stays hidden until
            // tvUnfold is tapped; one item shows the list directly. A null or empty list leaves
            // both views as the recycled holder had them.
            if (orderItems.size>1){
                holder.setGone(R.id.clContent,false)
                    .setGone(R.id.recycler_view,true)
            }else{
                holder.setGone(R.id.clContent,true)
                    .setGone(R.id.recycler_view,false)
            }
        }
        holder.getView<TextView>(R.id.tvUnfold).onClick {
            holder.setGone(R.id.clContent,true)
                .setGone(R.id.recycler_view,false)
        }
    }
}
