/*
 * A settings row built by inflating view_mine_item into itself and configuring it from mil_
 * attributes: divider, arrow, left icon, title, sub text and its colour, and a right image.
 * Inflation and attribute reading happen only in the two-argument constructor, the one used when
 * inflating from XML. Child views are reached through findViewCached, which keeps an id-to-view
 * map so each id is searched once. setName, setSubName and getSubIv let code change the row after
 * inflation.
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

class MineItemLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Created lazily on the first lookup and filled with one entry per id requested.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0) {
        // Inflation comes first, since every lookup below searches the children it adds.
        inflateLayout()
        val array = context.obtainStyledAttributes(attrs, R.styleable.MineItemLayout)
        // All three flags default to true, so an unset attribute keeps the line, arrow or icon
        // visible.
        val lineVisibility = array.getBoolean(R.styleable.MineItemLayout_mil_showLine, true)
        val showArrow = array.getBoolean(R.styleable.MineItemLayout_mil_showArrow, true)
        val iconVisibility = array.getBoolean(R.styleable.MineItemLayout_mil_showIcon, true)

        val leftText = array.getText(R.styleable.MineItemLayout_mil_titleText)
        val rightText = array.getText(R.styleable.MineItemLayout_mil_subText)
        val leftIcon = array.getDrawable(R.styleable.MineItemLayout_mil_srcLeft)
        val rightIcon = array.getDrawable(R.styleable.MineItemLayout_mil_srcRight)
        // The sub text colour falls back to a resource colour when mil_subTextColor is unset.
        val subNameColor = array.getColor(R.styleable.MineItemLayout_mil_subTextColor, resources.getColor(R.color.color_999999))

        findViewCached< View>(R.id.view_main_item_line).visibility = if (lineVisibility) View.VISIBLE else View.GONE
        if(!showArrow) {
            val arrow = findViewCached<ImageView>(R.id.tv_mine_item_arrow)
            arrow.visibility = View.GONE
        }
        // A hidden icon never receives leftIcon; when shown, a missing mil_srcLeft sets a null
        // drawable.
        if(!iconVisibility) findViewCached< ImageView>(R.id.iv_mine_item_icon).visibility = View.GONE
        else findViewCached< ImageView>(R.id.iv_mine_item_icon).setImageDrawable(leftIcon)
        findViewCached< TextView>(R.id.tv_mine_item_name).text = leftText
        findViewCached< TextView>(R.id.tv_mine_item_sub).text = rightText
        findViewCached<TextView>(R.id.tv_mine_item_sub).setTextColor(subNameColor)
        findViewCached<ImageView>(R.id.iv_mine_item_sub).setImageDrawable(rightIcon)
        array.recycle()
    }


    fun setName(name: String){
        findViewCached<TextView>(R.id.tv_mine_item_name).text = name
    }

    fun setSubName(subText: String?) {
        findViewCached<TextView>(R.id.tv_mine_item_sub).text = subText
    }

    /**
     * Returns the right-hand ImageView so callers can load an image into it later.
     */
    fun getSubIv(): ImageView{
        return findViewCached(R.id.iv_mine_item_sub)
    }



    /**
     * The unchecked cast trusts the caller's type argument, so asking for the wrong view class
     * fails where the result is used.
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
        return R.layout.view_mine_item
    }

    private fun inflateLayout() {
        View.inflate(context, getLayoutId(), this)
    }

}
