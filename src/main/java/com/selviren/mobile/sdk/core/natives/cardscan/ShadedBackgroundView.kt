package com.selviren.mobile.sdk.core.natives.cardscan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The card scan screen's shade: dark over the camera's picture, clear in a card-shaped frame in the
 * middle (the card's 85.6:54 sides, 28 dp from the view's sides) where the card is held.
 */
class ShadedBackgroundView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val shade = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val frame = RectF()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), shade)
        val margin = 28 * resources.displayMetrics.density
        val frameWidth = width - 2 * margin
        val frameHeight = frameWidth * 54f / 85.6f
        frame.set(margin, (height - frameHeight) / 2, width - margin, (height + frameHeight) / 2)
        val corner = 12 * resources.displayMetrics.density
        canvas.drawRoundRect(frame, corner, corner, clear)
    }
}
