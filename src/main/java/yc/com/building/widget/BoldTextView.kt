/*
 * Text view whose glyphs are thickened by the paint's fake-bold flag, set once at construction
 * from an XML boolean rather than from a bold typeface.
 */
package yc.com.building.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import yc.com.building.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that code and layout
 * inflation call.
 */
class BoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoldTextView)
        // btv_fakeBold toggles fake bold, enabled by default
        paint.isFakeBoldText = typedArray.getBoolean(R.styleable.BoldTextView_btv_fakeBold, true)
        // Recycled only after the attribute is read, since values cannot be read once it is
        // returned.
        typedArray.recycle()
    }
}
