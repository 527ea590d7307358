/*
 * A menu row built by inflating view_mine_layout into itself, with its icon and title taken from
 * mvl_icon and mvl_text. Inflation happens only in the two-argument constructor used for XML
 * inflation. Lookups go through a lazily created id-to-view cache, and the setters and getSubIv
 * expect the layout to contain the name, sub text and sub image ids.
 */
package yc.com.building.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.HashMap
import yc.com.building.R

class MineViewLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0) {
        // Inflation must come before any findViewCached call, because the lookups search the
        // inflated children.
        inflateLayout()


        val array = context.obtainStyledAttributes(attrs, R.styleable.MineViewLayout)

        val leftText = array.getText(R.styleable.MineViewLayout_mvl_text)
        val iconSrc = array.getDrawable(R.styleable.MineViewLayout_mvl_icon)
        findViewCached< ImageView>(R.id.iv_mine_item_icon).setImageDrawable(iconSrc)
        findViewCached< TextView>(R.id.tv_mine_item_name).text = leftText

        array.recycle()
    }


    fun setName(name: String){
        findViewCached<TextView>(R.id.tv_mine_item_name).text = name
    }

    fun setSubName(subName: String?){
        findViewCached<TextView>(R.id.tv_mine_item_sub).text = subName
    }

    fun getSubIv(): ImageView{
        return findViewCached(R.id.iv_mine_item_sub)
    }



    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view.
     */
    private fun <T : View> findViewCached(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view as T
    }

    private fun getLayoutId(): Int {
        return R.layout.view_mine_layout
    }

    private fun inflateLayout() {
        View.inflate(context, getLayoutId(), this)
    }

}
