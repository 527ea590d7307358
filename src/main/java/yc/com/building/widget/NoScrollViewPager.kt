package yc.com.building.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off; it starts with swiping off, so pages change only
 * through setCurrentItem (the main screen's tab bar).
 */
class NoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isScrollEnabled = false

    override fun onTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isScrollEnabled && super.onInterceptTouchEvent(ev)
}
