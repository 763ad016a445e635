package com.selviren.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import com.fullstory.FS
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The implementation of the custom view component rendering and
 * and handling a draggable and zoomable image inside a cropping area
 * and knowing how to render and export the cropped result.
 */
@SuppressWarnings("ktlint")
class KLAImageCropperView : MovableImageView {
    /**
     * Should the view render the mask without the draggable image in the background?
     * Set to true when we want to re-render the cropped result onto a canvas
     */
    private var extract = false

    /**
     * The width and height of the view component
     */
    private var w = 1
    private var h = 1

    /**
     * Values representing the card and rounded corners dimensions relative to the card width
     */
    private var cornerRatio = ISO_7810_ID_1_CARD_WIDTH_TO_CORNER_RATIO
    private var widthToHeightRatio = ISO_7810_ID_1_CARD_WIDTH_TO_HEIGHT_RATIO

    /**
     * work property: holds a Bitmap of size ceil(cornerRadius)^2 that will be rendered to each corner
     */
    private var cornerBitmap: Bitmap? = null
    /**
     * Set whenever the cutout size changes; updateCornerBitmap redraws the corner only while this
     * is set.
     */
    private var cornerBitmapDirty = true
    private var cornerRadius = 0f

    /**
     * Values representing the cutout's x or y coordinate.
     * First and last are only for reference, middle two represent the inside window.
     * The inside window values also represent the target crop size.
     */
    private var x = intArrayOf(0, 1, 2, 3)
    private var y = intArrayOf(0, 1, 2, 3)

    /**
     * The paint object used to render the mask
     */
    private val fgPaint = Paint()
    private val borderPaint = Paint()
    private val defaultPaint = Paint()

    /**
     * work property: used in onDraw for drawing a RoundedRect without allocating a new RectF
     */
    private val roundRect by lazy { RectF(0f, 0f, 0f, 0f) }

    /**
     * work property: Spare space around the cutout (on all four sides) allowing for
     * better user experience when dragging the image around under the cutout
     */
    private val borderSize = 50

    /**
     * work property: Used to avoid allocating a new Matrix in onDraw
     */
    private val roundedCornerOffset = Matrix()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        super(context, attrs, defStyleAttr) {
        fgPaint.style = Paint.Style.FILL
        // Alpha 180 of 255 dims everything outside the cutout while leaving the image visible.
        fgPaint.setARGB(180, 0, 0, 0)

        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.WHITE
        borderPaint.strokeWidth = 2f
        borderPaint.isAntiAlias = true
    }

    fun setImageSource(source: String) {
        try {
            // Decoding runs on the calling thread; only setting the bitmap is posted. A null image
            // is thrown so the catch logs it.
            loadImageFromFile(source)?.let { bitmap ->
                post {
                    setImageBitmap(bitmap)
                }
            } ?: throw(NullPointerException("image is null"))
        } catch (e: Exception) {
            SentryLogcatAdapter.e(TAG, "loading image failed", e)
        }
    }

    fun getCroppedPic(): Bitmap {
        // Sized to the inner window, e.g. x = [0, 50, 1030, 1080] gives a 980 px wide bitmap.
        val bitmap = Bitmap.createBitmap(
            x[2] - x[1],
            y[2] - y[1],
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        val matrix = Matrix()
        // Shifts the canvas so the window's top-left corner lands at 0,0 of the bitmap.
        matrix.postTranslate(-x[1].toFloat(), -y[1].toFloat())
        canvas.setMatrix(matrix)

        // While set, onDraw returns before the mask and border, so only the image is captured.
        extract = true
        this.draw(canvas)
        extract = false

        // Output is always 640 wide; height is 640 * 0.6306075 = 403.59, truncated to 403.
        val out = Bitmap.createScaledBitmap(
            bitmap,
            TARGET_IMAGE_CROPPED_WIDTH,
            (TARGET_IMAGE_CROPPED_WIDTH * widthToHeightRatio).toInt(),
            true
        )
        FS.bitmap_recycle(bitmap)
        return out
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (extract) {
            return
        }

        // Recomputes the cutout only when the view size has changed.
        updateMeasures()

        // rect - top section
        canvas.drawRect(
            x[0].toFloat(),
            y[0].toFloat(),
            x[3].toFloat(),
            y[1].toFloat(),
            fgPaint
        )

        // rect - left section
        canvas.drawRect(
            x[0].toFloat(),
            y[1].toFloat(),
            x[1].toFloat(),
            y[2].toFloat(),
            fgPaint
        )

        // rect - right section
        canvas.drawRect(
            x[2].toFloat(),
            y[1].toFloat(),
            x[3].toFloat(),
            y[2].toFloat(),
            fgPaint
        )

        // rect - bottom section
        canvas.drawRect(
            x[0].toFloat(),
            y[2].toFloat(),
            x[3].toFloat(),
            y[3].toFloat(),
            fgPaint
        )

        // Below one pixel of radius no corner bitmap is built and a square border is drawn.
        if (cornerRadius > 1f) {
            updateCornerBitmap()

            // top-left
            canvas.drawBitmap(
                cornerBitmap!!,
                x[1].toFloat(),
                y[1].toFloat(),
                defaultPaint
            )

            // top-right
            roundedCornerOffset.reset()
            // Rotating about the origin puts the bitmap left of x = 0, so translating to x[2] ends
            // it at the right edge of the window.
            roundedCornerOffset.postRotate(90f)
            roundedCornerOffset.postTranslate(x[2].toFloat(), y[1].toFloat())
            canvas.drawBitmap(
                cornerBitmap!!,
                roundedCornerOffset,
                defaultPaint
            )

            // bottom-left
            roundedCornerOffset.reset()
            // After -90° the bitmap sits above y = 0, so translating to y[2] ends it at the bottom
            // edge.
            roundedCornerOffset.postRotate(-90f)
            roundedCornerOffset.postTranslate(x[1].toFloat(), y[2].toFloat())
            canvas.drawBitmap(
                cornerBitmap!!,
                roundedCornerOffset,
                defaultPaint
            )

            // bottom-right
            roundedCornerOffset.reset()
            // 180° places the bitmap up and left of the origin, ending it at the bottom-right
            // corner.
            roundedCornerOffset.postRotate(180f)
            roundedCornerOffset.postTranslate(x[2].toFloat(), y[2].toFloat())
            canvas.drawBitmap(
                cornerBitmap!!,
                roundedCornerOffset,
                defaultPaint
            )

            // + border
            roundRect.set(x[1].toFloat(), y[1].toFloat(), x[2].toFloat(), y[2].toFloat())

            // Same radius as the corner bitmaps, so the border follows the rounded cutout.
            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, borderPaint)
        } else {
            canvas.drawRect(
                x[1].toFloat(),
                y[1].toFloat(),
                x[2].toFloat(),
                y[2].toFloat(),
                borderPaint
            )
        }
    }

    /**
     * Update the position of the cropping area, taking into
     * account both the width and the height of the view.
     */
    private fun updateMeasures() {
        // At least 101 px per side, so cardWidth below stays at least 1 after removing both
        // borders.
        val w = max(borderSize * 2 + 1, width)
        val h = max(borderSize * 2 + 1, height)
        if (w == this.w && h == this.h) {
            return
        }
        this.w = w
        this.h = h

        // mark the corner Bitmap as dirty so it can be redrawn with the new size
        cornerBitmapDirty = true

        // base the cropping area size on min(w, h / cardRatio)
        val cardWidth = min(w, (h / widthToHeightRatio).roundToInt()) - (borderSize * 2)
        val cardHeight = (cardWidth * widthToHeightRatio).roundToInt()

        x = intArrayOf(0, borderSize, borderSize + cardWidth, this.w)
        // Halving uses integer division, so an odd cardHeight makes the window one pixel shorter,
        // e.g. 403 gives 402.
        y = intArrayOf(0, this.h / 2 - cardHeight / 2, this.h / 2 + cardHeight / 2, this.h)
        cornerRadius = cardWidth * cornerRatio
    }

    private fun updateCornerBitmap() {
        if (!cornerBitmapDirty) return

        // Side is the radius rounded up, e.g. 36.4 gives 37 px.
        val w = ceil(cornerRadius.toDouble()).toInt()
        val b = cornerBitmap
        if (b == null) {
            cornerBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
        } else {
            // A bitmap that is still large enough is reused, even when the radius has shrunk.
            if (b.width < cornerRadius || b.height < cornerRadius) {
                FS.bitmap_recycle(b)
                cornerBitmap = null
                cornerBitmap = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888)
            }
        }

        val p = Paint()
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        p.color = Color.BLACK

        val cornerCanvas = Canvas(cornerBitmap!!)
        // DST_OUT with an opaque color clears the whole bitmap, removing leftovers from a larger
        // earlier radius.
        cornerCanvas.drawRect(0f, 0f, cornerCanvas.width.toFloat(), cornerCanvas.height.toFloat(), p)
        cornerCanvas.drawRect(0f, 0f, cornerRadius, cornerRadius, fgPaint)
        // Cuts a quarter circle centred at (r, r), leaving only the dim area outside the rounded
        // corner.
        cornerCanvas.drawCircle(cornerRadius, cornerRadius, cornerRadius, p)

        cornerBitmapDirty = false
    }

    private fun loadImageFromFile(fileUri: String): Bitmap? {
        val opt = BitmapFactory.Options()
        // Only the URI's path is used, and it is opened as a local file.
        val filePath = Uri.parse(fileUri).path
        if (filePath == null) {
            SentryLogcatAdapter.e(TAG, "loading image failed: uri $fileUri is invalid")
            return null
        }
        val imageFile = File(filePath)

        val maxSize = 2048
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888
        opt.inSampleSize = getSampleSize(imageFile, maxSize)

        val image = BitmapFactory.decodeFile(filePath, opt)
        if (image != null) {
            FS.log_d(TAG, "loading image: final size is ${image.width}x${image.height}px")
        } else {
            SentryLogcatAdapter.e(TAG, "loading image failed")
        }
        return image
    }

    private fun getSampleSize(imageFile: File, maxSize: Int): Int {
        val (width, height) = getImageDimensions(imageFile)
        FS.log_v(
            TAG,
            "loading image: size is ${width}x$height" + "px"
        )

        var sampleSize = 1
        // Doubles until both sides are at most 2048, e.g. 4032x3024 gives 2. If the bounds can't
        // be read both are -1 and the result stays 1.
        while (width / sampleSize.toFloat() > maxSize || height / sampleSize.toFloat() > maxSize) {
            sampleSize *= 2
        }
        FS.log_v(TAG, "loading image: sampling is $sampleSize")
        return sampleSize
    }

    private fun getImageDimensions(imageFile: File): Size {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // Reads only the header for the size; no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.path, options)
        return Size(options.outWidth, options.outHeight)
    }

    companion object {
        private const val TAG = "KLAImageCropper"

        private const val TARGET_IMAGE_CROPPED_WIDTH = 640

        private const val ISO_7810_ID_1_CARD_HEIGHT_MM = 53.98F
        private const val ISO_7810_ID_1_CARD_WIDTH_MM = 85.6F
        private const val IOS_7810_ID_1_CARD_RADIUS_MM = 3.18f

        /**
         * Values representing the card and rounded corners dimensions relative to the card width
         * These values are calculated from the ID1 spec:
         * widthToHeightRatio = ISO_7810_ID_1_CARD_HEIGHT_MM / ISO_7810_ID_1_CARD_WIDTH_MM = 0.6306075
         * cornerRatio = IOS_7810_ID_1_CARD_RADIUS_MM / ISO_7810_ID_1_CARD_WIDTH_MM = 0.037149534
         *
         */
        private const val ISO_7810_ID_1_CARD_WIDTH_TO_HEIGHT_RATIO =
            ISO_7810_ID_1_CARD_HEIGHT_MM / ISO_7810_ID_1_CARD_WIDTH_MM
        private const val ISO_7810_ID_1_CARD_WIDTH_TO_CORNER_RATIO =
            IOS_7810_ID_1_CARD_RADIUS_MM / ISO_7810_ID_1_CARD_WIDTH_MM
    }
}
