package yc.com.building.base.ui.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import d.c.a.c.a.e_2
import yc.com.common.ext.singleClick

abstract class BaseQuickImproAdapter<T, K : BaseViewHolder>(layoutResId: Int, data: MutableList<T>?) :
    e_2<T, K>(layoutResId, data) {

    /**
     * Listeners are attached once per holder. Each one reads adapterPosition when clicked, so a
     * recycled or moved holder reports its current row.
     */
    override fun f(viewHolder: K, i: Int) {

        //替代BaseQuickAdapter中的点击事件
        val holderView = viewHolder.itemView
        if (F() != null)
            // A position of -1 means the holder has no adapter position, and the click is dropped.
            holderView.singleClick { view ->
                viewHolder.adapterPosition.takeIf { it != -1 }?.let { position ->
                    b0(view, position - y())
                }
            }

        if (G() != null) {
            // With no position the long click returns false, so it is not consumed.
            holderView.setOnLongClickListener { view ->
                viewHolder.adapterPosition.takeIf { it != -1 }?.let { position ->
                    d0(view, position - y())
                } ?: false
            }
        }

        if (D() != null) {
            // Ids with no matching view in this item are skipped.
            r().forEach { id ->
                val view = holderView.findViewById<View>(id) ?: return@forEach
                if (!view.isClickable) {
                    view.setClickable(true)
                }
                view.singleClick { v ->
                    val position = viewHolder.adapterPosition
                    if (position == -1) return@singleClick
                    Y(v, position - y())
                }
            }
        }
        if (E() != null) {
            s().forEach { id ->
                val view = holderView.findViewById<View>(id) ?: return@forEach
                if (!view.isLongClickable) view.isLongClickable = true
                view.setOnLongClickListener { v ->
                    val position = viewHolder.adapterPosition
                    if (position == -1) return@setOnLongClickListener false
                    a0(v, position - y())
                }
            }
        }
    }

}
