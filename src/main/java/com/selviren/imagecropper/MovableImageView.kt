package com.selviren.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Draws its own transformed copy of the bitmap and lets the user drag, rotate and pinch-scale it,
 * with each step kept only if the image still overlaps viewRect.
 */
open class MovableImageView : AppCompatImageView {

    private var bitmap: Bitmap? = null

    var picHeight = 0f
    var picWidth = 0f

    // To follow fingers move
    private var lState = HashMap<Int, FloatArray>()
    // Bound and current location of bitmap
    private var boundRect = RectF()
    private val currentRect = RectF()
    private var viewRect = RectF()
    // Transformation filter
    private var internalMatrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Cumulative pinch scale, kept between 0.5 and 4.0 by onTouchEvent.
     */
    var deltaScale = 1f
    var isDraggable = true
    var isScalable = true
    var isRotatable = true
    var screenWidth = 0f
    var screenHeight = 0f

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Screen size is read once here; viewRect is later derived from screenWidth.
     */
    init {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels.toFloat()
        screenHeight = displayMetrics.heightPixels.toFloat()
        // Testing paints
        val testP = Paint()
        testP.style = Paint.Style.FILL
        testP.color = Color.GREEN
        testP.alpha = 128

        val greenP = Paint()
        greenP.alpha = 256
        greenP.style = Paint.Style.STROKE
        greenP.color = Color.RED
    }


    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var result: Boolean = false
        val currFState = HashMap<Int, FloatArray>()
        // Reset when the last finger is lifted
        if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP && ev.pointerCount == 1) {
            // An empty map means the next touch has no previous positions, so it cannot jump by a
            // stale delta.
            lState = currFState
            return true
        }
        // Get the pointers
        for (x in 0 until ev.pointerCount) {
            val pId = ev.getPointerId(x)
            currFState.put(pId, floatArrayOf(ev.getX(x), ev.getY(x)))
        }
        // Get active pointers that existing in both, but not removed pointers
        val activePointers = lState.keys.intersect(currFState.keys)
        // Checking if drag is enabled in the first place
        // then if there is a draggable action
        if (isDraggable && activePointers.size >= 1) {
            // Each finger adds delta/size, so the image follows the average motion: fingers moving
            // 10 and 20 px give 5 + 10 = 15 px.
            for (pId in activePointers) {
                // Get fingers location changes
                val deltaX = currFState[pId]!![0] - lState[pId]!![0]
                val deltaY = currFState[pId]!![1] - lState[pId]!![1]
                // Save old matrix
                val oldMatrix = FloatArray(9)
                internalMatrix.getValues(oldMatrix)
                // Set translation
                internalMatrix.postTranslate(deltaX/activePointers.size, deltaY/activePointers.size)
                // Check if new location bound did not make it escape out of the crop area
                internalMatrix.mapRect(currentRect, boundRect)
                if (!RectF.intersects(viewRect, currentRect)) {
                    // Only this step is undone; earlier steps of the same event stay.
                    internalMatrix.setValues(oldMatrix)
                }
            }
            result = true
        }
        // Check if exactly two fingers are active
        if (activePointers.size == 2){
            // Get the two fingers
            val iterator = activePointers.iterator()
            // Set order is the same for old and new positions, so the angle and distance compare
            // like with like.
            val pId1 = iterator.next()
            val pId2 = iterator.next()
            // Get the center point location
            val middleP = center(lState[pId1]!!, lState[pId2]!!)
            // Check if rotate is enabled in the first place
            // then if there is a rotate action
            if (isRotatable) {
                // Get the degree (between -180 and 180)
                val oldDegree = rotation(lState[pId1]!!, lState[pId2]!!)
                // rotation() passes x before y to atan2, which flips its sign relative to
                // postRotate, hence old minus new. A jump across ±180 gives a difference near 360,
                // which rotates the same.
                val newDegree = rotation(currFState[pId1]!!, currFState[pId2]!!)
                // Save old matrix
                val oldMatrix = FloatArray(9)
                internalMatrix.getValues(oldMatrix)
                // Set rotation
                internalMatrix.postRotate(oldDegree - newDegree, middleP[0], middleP[1])
                // Check if new location bound did not make it escape out of the crop area
                internalMatrix.mapRect(currentRect, boundRect)
                if (!RectF.intersects(viewRect, currentRect)) {
                    internalMatrix.setValues(oldMatrix)
                }
                result = true
            }
            // Check if scale enabled in the first place
            // then if there is a scale action
            if (isScalable){
                // Get the fingers distance
                val oldDistance = distance(lState[pId1]!!, lState[pId2]!!)
                val newDistance = distance(currFState[pId1]!!, currFState[pId2]!!)
                // Get the new scale factor
                var scale = newDistance/oldDistance
                val oldDeltaScale = deltaScale
                // Limit the scale factor from 0.5 - 4.0
                // if user got out of the any end, scale will be 1.0 (unchanged)
                if ((deltaScale*scale > 4.0f && scale > 1.0f) ||
                        (deltaScale*scale < 0.5 && scale < 1.0f) ) {
                    // The step is dropped, not clamped: with deltaScale 3.5 and scale 1.2, 4.2
                    // exceeds 4, so nothing changes, while a shrinking step is still allowed.
                    scale = 1.0f
                } else {
                    deltaScale *= scale
                }
                // Save old matrix
                val oldMatrix = FloatArray(9)
                internalMatrix.getValues(oldMatrix)
                // Set the scale
                internalMatrix.postScale(scale, scale, middleP[0], middleP[1])
                // Check if new location bound did not make it escape out of the crop area
                internalMatrix.mapRect(currentRect, boundRect)
                if (!RectF.intersects(viewRect, currentRect)) {
                    internalMatrix.setValues(oldMatrix)
                    // The matrix step was undone, so the running scale must be too.
                    deltaScale = oldDeltaScale
                }
                result = true
            }
        }
        if (result) {
            invalidate()
        }
        // Lifted pointers drop out, and a new pointer has no previous position, so it moves
        // nothing until its next event.
        lState = currFState
        return true
    }

    private fun center(p1: FloatArray, p2: FloatArray): FloatArray {
        // Midpoint of the previous positions, so pivots use where the fingers were: (0,0) and
        // (10,20) give (5,10).
        return floatArrayOf(p2[0] + (p1[0] - p2[0]) * 0.5f, p2[1] + (p1[1] - p2[1]) * 0.5f)
    }

    private fun rotation(p1: FloatArray, p2: FloatArray): Float {
        return Math.toDegrees(Math.atan2((p1[0] - p2[0]).toDouble(), (p1[1] - p2[1]).toDouble())).toFloat()
    }

    private fun distance(p1: FloatArray, p2: FloatArray): Float {
        val x = p1[0] - p2[0]
        val y = p1[1] - p2[1]
        return Math.sqrt((x*x + y*y).toDouble()).toFloat()
    }

    override fun setImageBitmap(bm: Bitmap) {
        setImageBitmap(bm, 0f)
    }

    private fun setImageBitmap(bm: Bitmap?, rotate: Float) {
        bm?.let {
            // Set minimum scale to fit image on the current canvas
            internalMatrix = Matrix()
            boundRect = RectF(0f, 0f, bm.width.toFloat(), bm.height.toFloat())
            internalMatrix.mapRect(boundRect)
            // Rotate if given
            internalMatrix.postRotate(rotate, boundRect.centerX(), boundRect.centerY())
            // The rotated copy is sized to the rotated bounds, so picWidth and picHeight come from
            // it.
            bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, internalMatrix, true)
            bitmap?.let {
                picWidth = it.width.toFloat()
                picHeight = it.height.toFloat()
                val vWidth = width.toFloat()
                val vHeight = height.toFloat()
                // Scale the image on initial layout
                boundRect = RectF(0f, 0f, picWidth, picHeight)
                // Only shrinks to fit, never enlarges: 2000x1000 in a 1000x1000 view gives 0.5,
                // then dx 0 and dy 250.
                val minScaleR = if (picWidth > vWidth || picHeight > vHeight) {
                    min(vWidth / picWidth, vHeight / picHeight)
                } else {
                    1f
                }
                // Center the image
                internalMatrix = Matrix()
                internalMatrix.mapRect(boundRect)
                val dx = ((vWidth - picWidth * minScaleR) * 0.5f).roundToInt().toFloat()
                val dy = ((vHeight - picHeight * minScaleR) * 0.5f).roundToInt().toFloat()
                internalMatrix.postScale(minScaleR, minScaleR)
                internalMatrix.postTranslate(dx, dy)
                // Set stop limit
                viewRect = RectF(0f, 0f, screenWidth, screenWidth)
                val delta = screenWidth / 10
                viewRect.inset(delta, delta)
            }
        }
        super.setImageBitmap(bm)
    }

    /**
     * super is not called, so only the transformed copy is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        bitmap?.let {bitmap ->
            canvas.drawBitmap(bitmap, internalMatrix, paint)
        }
    }

}
