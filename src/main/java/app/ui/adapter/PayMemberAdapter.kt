/*
 * Lays out membership plans three across the screen width, showing each plan's price and a per-day
 * price, and keeps one plan selected. convert records each bound row and its tick image by
 * position, so selectPosition can restyle rows directly without rebinding. selected starts at 0
 * and also sets the state of rows bound later.
 */
package app.ui.adapter

import android.util.SparseArray
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import yc.com.building.R
import yc.com.building.base.ui.adapter.BaseQuickImproAdapter
import yc.com.building.model.bean.PayMember
import java.math.BigDecimal
import java.math.RoundingMode
import app.utils.ScreenUtils

class PayMemberAdapter(data: MutableList<PayMember>?) : BaseQuickImproAdapter<PayMember, BaseViewHolder>(R.layout.item_kt_pay_member,data) {
    private val itemViews = SparseArray<View>()
    private val imageViews= SparseArray<View>()
    override fun convert(helper: BaseViewHolder, item: PayMember) {
        val per = (item.price / item.time_day).toFloat()
        // Keeps one decimal with ties rounded down, so a per-day value of 2.25 shows as 2.2.
        val bigDecimal = BigDecimal(per.toDouble()).setScale(1, RoundingMode.HALF_DOWN)
        helper.setText(R.id.tv_time_month,item.time_month)
                .setText(R.id.tv_rmb,"${item.price}")
                .setText(R.id.tv_day,"$bigDecimal" + "元/天")
        val itemView = helper.itemView
        val layoutParams = itemView.layoutParams
        // three items share the screen width
        val i = (ScreenUtils.getWidth(context) - ScreenUtils.dp2px(context, 45f)) / 3
        layoutParams.width = i
        helper.itemView.layoutParams = layoutParams

        val bindingAdapterPosition = helper.bindingAdapterPosition
        // Views are keyed by binding position so that selectPosition can find them. A bound row
        // shows whether it is the selected plan (the first until another is tapped).
        itemViews.put(bindingAdapterPosition,helper.itemView)
        imageViews.put(bindingAdapterPosition,helper.getView(R.id.iv_select))
        helper.itemView.isSelected = bindingAdapterPosition == selected
        helper.setGone(R.id.iv_select, bindingAdapterPosition != selected)
    }

    /**
     * Position of the chosen plan; convert reads it for each newly bound row, and selectPosition
     * writes it.
     */
    private var selected = 0

    /**
     * Unselects every recorded row and hides its tick, looking each one up by key i from 0 up to
     * the number of recorded rows.
     */
    fun clearSelection(){
        for (i in 0 until itemViews.size()){
            val itemView = itemViews[i]
            itemView.isSelected = false
            val selectImg = imageViews[i]
            selectImg.visibility = View.GONE
        }
    }

    /**
     * Stores the new position, clears all recorded rows, then marks the row at position; that row
     * must already have been bound, because it is read from itemViews.
     */
    fun selectPosition(position: Int){
        selected = position
        clearSelection()
        val itemView= itemViews[position]
        itemView.isSelected = true
        val selectImg = imageViews[position]
        selectImg.visibility = View.VISIBLE
    }
}
