/*
 * A subject tile that inflates view_subject_item into itself and fills its icon and title from
 * siv_icon and siv_text. This happens only in the two-argument constructor used for XML inflation,
 * and the tile exposes no setters afterwards. Child lookups go through an id-to-view map built on
 * first use.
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

class SubjectItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    :ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var viewCache: HashMap<Int, View>? = null


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0) {
        inflateLayout()
        val array = context.obtainStyledAttributes(attrs, R.styleable.SubjectItemView)

        val iconDrawable = array.getDrawable(R.styleable.SubjectItemView_siv_icon)
        val title = array.getText(R.styleable.SubjectItemView_siv_text)

        findViewCached< ImageView>(R.id.iv_subject_icon).setImageDrawable(iconDrawable)
        findViewCached< TextView>(R.id.tv_subject_title).text = title

        array.recycle()

    }



    /**
     * Each id is searched once with findViewById and then served from the map, and the unchecked
     * cast relies on the caller naming the right view class.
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
        return R.layout.view_subject_item
    }

    private fun inflateLayout() {
        View.inflate(context, getLayoutId(), this)
    }
}
