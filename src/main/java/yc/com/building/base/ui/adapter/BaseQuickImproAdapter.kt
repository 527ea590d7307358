/*
 * Replaces BaseQuickAdapter's click wiring for each view holder: item clicks and child clicks go
 * through singleClick, while long presses use the standard listener. Each handler reads the
 * holder's adapter position at the moment of the event and ignores events with no position. It
 * then subtracts headerLayoutCount, so listeners get a data index rather than a raw adapter
 * position. A kind of listener is attached only if it is already registered when
 * bindViewClickListener runs for that holder.
 */
package yc.com.building.base.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import yc.com.common.ext.singleClick

abstract class BaseQuickImproAdapter<T, K : BaseViewHolder>(layoutResId: Int, data: MutableList<T>?) :
    BaseQuickAdapter<T, K>(layoutResId, data) {

    override fun bindViewClickListener(viewHolder: K, i: Int) {

        //替代BaseQuickAdapter中的点击事件
        val holderView = viewHolder.itemView
        if (getOnItemClickListener() != null)
            // NO_POSITION means the holder has no adapter position, and the click is dropped.
            holderView.singleClick { view ->
                viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    setOnItemClick(view, position - headerLayoutCount)
                }
            }

        if (getOnItemLongClickListener() != null) {
            // With no position, false is returned, so the long press is not consumed and the
            // view's default handling still applies.
            holderView.setOnLongClickListener { view ->
                viewHolder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    setOnItemLongClick(view, position - headerLayoutCount)
                } ?: false
            }
        }

        if (getOnItemChildClickListener() != null) {
            // Ids missing from this item's layout are skipped instead of failing the bind.
            getChildClickViewIds().forEach { id ->
                val view = holderView.findViewById<View>(id) ?: return@forEach
                if (!view.isClickable) {
                    view.setClickable(true)
                }
                view.singleClick { v ->
                    val position = viewHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@singleClick
                    // Example: the holder sits at adapter position 3 with one header, so the
                    // listener receives index 2.
                    setOnItemChildClick(v, position - headerLayoutCount)
                }
            }
        }
        if (getOnItemChildLongClickListener() != null) {
            getChildLongClickViewIds().forEach { id ->
                val view = holderView.findViewById<View>(id) ?: return@forEach
                if (!view.isLongClickable) view.isLongClickable = true
                view.setOnLongClickListener { v ->
                    val position = viewHolder.adapterPosition
                    // Returning false leaves the press unconsumed when the holder has been
                    // detached from the adapter.
                    if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
                    setOnItemChildLongClick(v, position - headerLayoutCount)
                }
            }
        }
    }

}
