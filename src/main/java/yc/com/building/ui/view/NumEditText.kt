/*
 * An edit text that draws a "count/63" counter in its lower right corner. A TextWatcher sets num
 * to the trimmed text length after every change and requests a redraw, and onDraw paints the limit
 * in grey with the count just to its left. The 63 is only drawn, and nothing in this class caps
 * input. Without an exact size, the view is 100 px tall and as wide as the screen minus its
 * horizontal margins.
 */
package yc.com.building.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.utils.ScreenUtils
import yc.com.building.R

class NumEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Holds the trimmed length of the latest text, so "  ab " counts as 2.
     */
    var num: Int = 0
    private val defaultHeight = 100
    private var totalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var numPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maxNum = 63
    /**
     * Read once at construction, so later screen size changes do not reach measureWidth.
     */
    var screenWidth = 0

    init {
        totalPaint.color = ContextCompat.getColor(context, R.color.color_999999)
        numPaint.color = ContextCompat.getColor(context, R.color.color_333333)
        totalPaint.textSize = ScreenUtils.sp2px(context, 14f).toFloat()
        numPaint.textSize = ScreenUtils.sp2px(context, 14f).toFloat()
        screenWidth = ScreenUtils.getWidth(context)
        initTextWatcher()
    }

    private fun initTextWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                num = s.toString().trim().length
                invalidate()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val maxNumText = "/$maxNum"
        val maxNumWidth = totalPaint.measureText(maxNumText)
        // The limit text ends 15 px from the right edge and the count ends where the limit starts:
        // width 600, "/63" measuring 30 and "12" measuring 20 put them at x 555 and 535.
        drawTextCentered(maxNumText, width - maxNumWidth - 15, canvas, totalPaint)

        val numText = num.toString()
        val numWidth = numPaint.measureText(numText)
        drawTextCentered(numText, width - maxNumWidth - numWidth - 15, canvas, numPaint)

    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            // 100 raw pixels, with no density scaling.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> defaultHeight
            MeasureSpec.EXACTLY -> specSize
            else -> 0
        }
    }


    private fun measureWidth(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)

        return when (specMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // The parent must give MarginLayoutParams or this cast throws. Screen width 1080
                // with margins 30 and 30 gives 1020.
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                val sub = screenWidth - lp.leftMargin - lp.rightMargin
                sub
            }
            MeasureSpec.EXACTLY -> {
                specSize
            }
            else -> 0
        }
    }

    private fun drawTextCentered(text: String, x: Float, canvas: Canvas?, paint: Paint) {
        val fontMetrics = paint.fontMetrics
        // Ascent is negative, so the baseline sits above the bottom by roughly the text height:
        // height 100, ascent -26 and descent 7 give y 81. A null canvas draws nothing.
        canvas?.drawText(text, x, height + (fontMetrics.descent + fontMetrics.ascent), paint)
    }
}
