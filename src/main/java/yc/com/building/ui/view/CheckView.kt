/*
 * Draws a verification picture: a blue background, four values from checkNum as text, then two
 * lines and a hundred small dots placed by NoiseGeometry. One Paint set up in the constructor
 * serves text, lines and dots alike. Assigning checkNum does not redraw the view, so a redraw has
 * to be requested afterwards.
 */
package yc.com.building.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.utils.NoiseGeometry

/**
 * 绘制验证码的自定义View
 */
class CheckView : View {
    var mTempPaint: Paint
    var mContext: Context = context
    //保存验证码信息
    var checkNum: IntArray? = null

    constructor(mContext: Context, attrs: AttributeSet?) : super(mContext, attrs) {
        this.mContext = mContext
        mTempPaint = Paint()
        mTempPaint.isAntiAlias = true
        mTempPaint.textSize = 30.toFloat()
        mTempPaint.strokeWidth = 3.0f
    }

    protected override fun onDraw(canvas: Canvas) {
        var padding = 40
        val height = height
        val width = width
        canvas.drawColor(Color.BLUE)
        // Text x starts at 40 px and steps by a fifth of the width, so width 500 gives x = 40,
        // 140, 240 and 340. Indices 0 to 3 are read, so checkNum needs four entries.
        for (i in 0..3) {
            canvas.drawText(checkNum?.get(i).toString() + "", padding.toFloat(), NoiseGeometry.getTextY(height).toFloat(), mTempPaint)
            padding += width / 5
        }
        /** 绘制干扰线  */
        for (i in 0..1) {
            val pos = NoiseGeometry.getLine(height, width)
            canvas.drawLine(pos[0].toFloat(), pos[1].toFloat(), pos[2].toFloat(), pos[3].toFloat(), mTempPaint)
        }
        for (i in 0..99) {
            val coord = NoiseGeometry.getPoint(height, width)
            canvas.drawCircle(coord[0].toFloat(), coord[1].toFloat(), 1.0f, mTempPaint)
        }
    }
}
