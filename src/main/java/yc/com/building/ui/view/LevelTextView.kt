/*
 * Draws its own uppercase string, taken from ltv_text or setData, in a slanted typeface loaded
 * from assets, with optional fake bold. The string is kept in a private field apart from the
 * TextView text, which super.onDraw still paints underneath. Without an exact size, onMeasure
 * makes the view as wide as the string plus padding and 10 px, and one font line tall. onDraw
 * trims the string and draws it at the left padding, centred vertically.
 */
package yc.com.building.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.abs
import yc.com.building.R

class LevelTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    private lateinit var paint: Paint
    /**
     * Stays null when ltv_text is unset and setData has not run, and then onDraw draws nothing of
     * its own.
     */
    private var text: String? = null

    private var textSize = 14f
    private var fakeBold = false
    private var color: Int? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.LevelTextView)
        color = array.getColor(R.styleable.LevelTextView_ltv_textColor, ContextCompat.getColor(context, R.color.color_333333))
        val textSize = array.getInt(R.styleable.LevelTextView_ltv_textSize, 14)
        fakeBold = array.getBoolean(R.styleable.LevelTextView_ltv_fakeBold, false)
        text = array.getString(R.styleable.LevelTextView_ltv_text)?.uppercase(Locale.getDefault())
        // ltv_textSize is an integer count of sp, turned into pixels here, e.g. 14 becomes 14 *
        // scaledDensity px.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat(),
                context.resources.displayMetrics)
        array.recycle()
        // This must follow the attribute reads, because initPaint copies textSize, color and
        // fakeBold into the paint.
        initPaint(context)
    }

    private fun initPaint(context: Context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = Rect()
        paint.textSize = textSize
        color?.let { paint.color = it }
        // The font file is loaded each time a view is built, and createFromAsset throws if the
        // asset is absent.
        val typeface = Typeface.createFromAsset(context.assets, "AdobeHeitiStd-Regular.ttf")
        paint.typeface = typeface
        // A negative skew slants glyphs to the right, giving an italic look.
        paint.textSkewX = -0.2f
        paint.isFakeBoldText = fakeBold
    }

    private fun measureHeight(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            // Both modes size to one line of the current font and ignore specSize. EXACTLY takes
            // specSize as it is.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                val fontMetrics = paint.fontMetrics
                (paddingTop + paddingBottom + abs(fontMetrics.descent - fontMetrics.ascent)).toInt()
            }
            MeasureSpec.EXACTLY -> {
                specSize
            }
            else -> 0
        }
    }

    private fun measureWidth(measureSpec: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        return when (specMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                // Only the measured text width is truncated before the extra 10 px is added: with
                // padding 8 and 8 and text measuring 50.6, the width is 8 + 8 + 50 + 10 = 76. Null
                // text gives padding plus 10.
                paddingLeft + paddingRight + (text?.let {
                    paint.measureText(it)
                } ?: 0f) .toInt() + 10
            }
            MeasureSpec.EXACTLY -> {
                specSize
            }
            else -> 0
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        text?.let { originText ->
            //1.去除首位空格
            var startP = 0
            var endP = originText.length - 1
            var startFlag = true
            // startP moves forward past characters with code 32 or lower, then endP moves back
            // until it finds a visible one. "  AB " gives startP 2 and endP 3, so "AB". An empty
            // or all-blank string leaves startP at endP + 1 and draws "".
            while (startP <= endP) {
                val startChar = if (startFlag) originText[startP] else originText[endP]
                if (startFlag) if (startChar.code <= 32) startP++ else startFlag = false else if (startChar.code <= 32) endP-- else break
            }
            val text = originText.substring(startP, endP + 1)

            val fontMetrics = paint.fontMetrics
            // This is a character count, not pixels; drawText takes it as the end index, so the
            // whole trimmed string is drawn.
            val textWidth = text.length
            val baseX: Float = 0f + paddingLeft
            // The baseline puts the middle of the ascent-to-descent span at half the height:
            // height 100, ascent -26 and descent 7 give 50 + 9.5 = 59.5. height / 2 is integer
            // division.
            val baseY = height / 2 - (fontMetrics.descent + fontMetrics.ascent) / 2
            canvas.drawText(text, 0, textWidth, baseX, baseY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * Only a redraw is requested, not a new layout, so the width measured for the earlier text
     * stays until the next layout pass.
     */
    fun setData(data: String) {
        text = data.uppercase(Locale.getDefault())
        invalidate()
    }

}
