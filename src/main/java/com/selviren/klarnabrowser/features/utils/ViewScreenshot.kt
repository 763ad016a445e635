package com.selviren.klarnabrowser.features.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.fullstory.FS
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Utility class for capturing view screenshots with scaling and cropping.
 * It manages a cached bitmap buffer to optimize memory usage.
 */
internal class ViewScreenshot {

    // Variable to hold a reference to the cached bitmap.
    private var screenshotBitmap: Bitmap? = null
    /**
     * Guards the shared bitmap buffer, so concurrent captures never draw into it at the same time.
     */
    private val mutex = Mutex()

    // Method to get a bitmap of a certain size, either reusing the existing one or creating a new one.
    private fun getBitmap(width: Int, height: Int): Bitmap {
        var bitmap: Bitmap? = screenshotBitmap
        // Check if the existing bitmap is suitable for the requested size. If not, create a new one.
        if (bitmap == null || FS.bitmap_isRecycled(bitmap) || !bitmap.isMutable || bitmap.width != width || bitmap.height != height) {
            // A recycled, immutable or differently sized buffer can't be drawn into at the
            // requested size, so it is replaced.
            bitmap = null
        }
        if (bitmap == null) {
            // Create a new bitmap with the requested size and in ARGB_8888 format.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Recycle the old bitmap to avoid memory leaks.
            screenshotBitmap?.let { FS.bitmap_recycle(it) }

            screenshotBitmap = bitmap
        }
        return bitmap
    }

    /**
     * Captures a screenshot of the given view with specified dimensions and scaling options.
     *
     * @param view The view to capture.
     * @param width The desired width of the screenshot.
     * @param height The desired height of the screenshot.
     * @param scaleType The scaling type.
     * @param cropPositionX The horizontal positioning of the drawn view (START, CENTER, or END).
     * @param cropPositionY The vertical positioning of the drawn view (START, CENTER, or END).
     * @return The captured and processed bitmap.
     */
    suspend fun capture(
        view: View,
        width: Int,
        height: Int,
        scaleType: ScaleType = ScaleType.CROP,
        cropPositionX: CropPosition = CropPosition.CENTER,
        cropPositionY: CropPosition = CropPosition.START
    ): Bitmap {
        // Calculate scaling factors for width and height.
        val scaleX = width / view.width.toFloat()
        // A view with zero width or height gives an infinite or NaN scale here.
        val scaleY = height / view.height.toFloat()
        // Determine overall scaling factor based on the chosen ScaleType.
        val scale = if (scaleType == ScaleType.CROP) scaleX.coerceAtLeast(scaleY) else scaleX.coerceAtMost(scaleY)
        // Calculate scaled dimensions of the view.
        val destWidth = view.width * scale
        // Example: a 1080x1920 view into 270x270 gives scaleX 0.25 and scaleY 0.140625. CROP takes
        // 0.25 (270x480, which overflows the height), and the other type takes 0.140625 (about
        // 152x270, which fits).
        val destHeight = view.height * scale

        return mutex.withLock {
            val bitmap = getBitmap(width, height)
            // Clear any content left from an earlier capture.
            bitmap.eraseColor(Color.TRANSPARENT)
            // Create a Canvas to draw the view onto the bitmap.
            val canvas = Canvas(bitmap)
            // Calculate horizontal and vertical offsets based on specified positions.
            val dx: Float = when (cropPositionX) {
                CropPosition.START -> 0f
                // With CROP the offset can be negative, which pushes the overflow past the start
                // edge.
                CropPosition.END -> width - destWidth
                else -> (width - destWidth) * 0.5f
            }
            val dy: Float = when (cropPositionY) {
                CropPosition.START -> 0f
                CropPosition.END -> height - destHeight
                else -> (height - destHeight) * 0.5f
            }
            // Translate and scale the canvas to account for positioning and scaling.
            canvas.translate(dx, dy)
            // The translation comes before scaling so dx and dy stay in bitmap pixels. The scroll
            // translation comes after it so the scroll is in view pixels.
            canvas.scale(scale, scale)
            // Translate the canvas to capture the entire view's content, even if it's scrolled.
            canvas.translate(view.scrollX * -1f, view.scrollY * -1f)
            // Draw the view onto the canvas.
            view.draw(canvas)
            // This is the cached buffer itself: the next capture of the same size overwrites it,
            // and a size change or release() recycles it.
            bitmap
        }
    }

    /**
     * Any bitmap returned earlier by capture is recycled by this call.
     */
    fun release() {
        screenshotBitmap?.let { FS.bitmap_recycle(it) }
        screenshotBitmap = null
    }
}
