/*
 * Chooses a camera output size for a preview view and maps between the stream's aspect ratio and
 * the view's. getStreamSize reads the SurfaceTexture output sizes and picks one with findBestSize,
 * falling back to the view size. getTransformMatrix turns the chosen size into a scale matrix, and
 * getBitmapToStreamTransformer uses isAspectMismatched to decide whether bitmaps are redrawn
 * through that matrix or passed through unchanged. View width and height are swapped by isPortrait
 * so the view's long side lines up with the stream width.
 */
package com.ixvilix.valnoTo.sdk.camera2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import kotlin.math.abs

/**
 * Helpers for choosing a camera stream size and mapping the stream onto the view.
 */
object CameraStreamUtils {

    fun Array<Size>.findBestSize(
        requestWidth: Int,
        requestHeight: Int,
        isPortrait: Boolean
    ): Size? {
        // Calculate the requested aspect ratio
        val shortSide = if (isPortrait) {
            requestWidth
        } else {
            requestHeight
        }
        val longSide = if (isPortrait) {
            requestHeight
        } else {
            requestWidth
        }
        // For a portrait 1080x1920 view this gives 1920/1080 = 1.778, compared with width/height
        // of each size; 1920x1080 then scores a difference of 0 and beats 2048x1536 at 0.444.
        var requestedRatio = longSide.toFloat() / shortSide.toFloat()

        // check min match:
        var correctedWidth = longSide
        var correctedHeight = shortSide
        // A short side below TARGET_SHORT_SIDE raises the minimum height a candidate must reach to
        // 1080.
        if (shortSide < TARGET_SHORT_SIDE) {
            correctedHeight = TARGET_SHORT_SIDE
            correctedWidth = (correctedHeight * requestedRatio).toInt()
        }

        // Initialize variables to track the best match found
        var bestMatch: Size? = null
        var smallestRatioDiff = Float.MAX_VALUE
        var bestHeightDiff = Int.MAX_VALUE // prefer closer to the corrected height

        // Iterate through the list of sizes
        for (size in this) {
            // Filter sizes smaller than the requested size
            if (size.width >= correctedWidth && size.height >= correctedHeight) {
                // Calculate the aspect ratio for the current size
                val sizeRatio = size.width.toFloat() / size.height.toFloat()

                // Calculate how close this size's aspect ratio is to the requested one
                val ratioDiff = abs(sizeRatio - requestedRatio)

                // If this size has a closer aspect ratio, or if it's the same as the closest one but smaller, select it
                if (ratioDiff < smallestRatioDiff) {
                    bestMatch = size
                    smallestRatioDiff = ratioDiff
                    bestHeightDiff = size.height - correctedHeight
                } else if (ratioDiff == smallestRatioDiff) {
                    // If the ratio difference is the same, choose the one closest to the corrected height
                    val currentHeightDiff = size.height - correctedHeight
                    if (currentHeightDiff < bestHeightDiff) {
                        bestMatch = size
                        bestHeightDiff = currentHeightDiff
                    }
                }
            }
        }

        // When no size passes the minimum, the widest available size is returned; only an empty
        // array gives null, which getStreamSize replaces with the view size.
        return bestMatch ?: maxByOrNull { it.width }
    }

    fun isAspectMismatched(
        width: Int,
        height: Int,
        streamWidth: Int,
        streamHeight: Int,
        isPortrait: Boolean
    ): Boolean {
        val requestRatio = if (isPortrait) {
            height.toFloat() / width.toFloat()
        } else {
            width.toFloat() / height.toFloat()
        }
        val streamRatio = streamWidth.toFloat() / streamHeight.toFloat()
        // Ratios are compared relatively: a portrait 1080x2340 view gives 2.167 and a 1920x1080
        // stream 1.778, and abs(1 - 0.821) = 0.18 is at least 0.02, so they count as mismatched.
        return (abs(1 - (streamRatio / requestRatio)) >= ASPECT_TOLERANCE)
    }

    fun getBitmapToStreamTransformer(
        width: Int,
        height: Int,
        streamWidth: Int,
        streamHeight: Int,
        isPortrait: Boolean,
        matrix: Matrix
    ): (Bitmap) -> Bitmap {
        // When the ratios are within tolerance an identity lambda is returned, so matching streams
        // cost no copy.
        return if (isAspectMismatched(
                width = width,
                height = height,
                streamWidth = streamWidth,
                streamHeight = streamHeight,
                isPortrait = isPortrait
            )
        ) {
            // if mismatched, must perform transform math on the bitmap back to texture view aspect ratio in order
            // for the model's bounding box to appear in the correct place.

            // Canvas with transformation matrix to pillarbox the source bitmap
            val canvas = Canvas()

            // Paint object for drawing with transformation matrix
            val paint = Paint(
                Paint.ANTI_ALIAS_FLAG or
                        Paint.FILTER_BITMAP_FLAG or
                        Paint.DITHER_FLAG
            )

            // Lambda function to handle the transformation
            val transformedLambda: (Bitmap) -> Bitmap = { bmp ->
                // Create a new bitmap with the same dimensions as the original
                val newBitmap = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config!!)

                // Set the new bitmap on the canvas
                canvas.setBitmap(newBitmap)

                // Draw the original bitmap onto the canvas with the transformation matrix and paint
                canvas.drawBitmap(bmp, matrix, paint)

                // Return the new bitmap
                newBitmap
            }
            // Canvas and Paint are created once and captured, so every call draws through the same
            // Canvas and calls must not overlap; matrix is captured by reference, so later changes
            // to it affect later bitmaps.
            transformedLambda
        } else {
            { bmp -> bmp }
        }
    }

    fun getStreamSize(
        width: Int,
        height: Int,
        characteristics: CameraCharacteristics,
        isPortrait: Boolean
    ): Size {
        // A null anywhere in the chain (no configuration map, no SurfaceTexture sizes, or an empty
        // size list) falls back to the requested view size.
        return characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)
            ?.findBestSize(
                requestWidth = width,
                requestHeight = height,
                isPortrait = isPortrait
            ) // scale to fit
            ?: Size(width, height)
    }

    fun getTransformMatrix(width: Int, height: Int, streamSize: Size, isPortrait: Boolean): Matrix {
        val actual = streamSize.width.toFloat() to streamSize.height.toFloat()

        // view size, swapped when portrait
        val rotatedSize = if (isPortrait) {
            height.toFloat() to width.toFloat()
        } else {
            width.toFloat() to height.toFloat()
        }

        val streamRatio = actual.second / actual.first
        val viewRatio = rotatedSize.second / rotatedSize.first

        var (sx, sy) = 1f to 1f
        // Portrait 1080x2340 view with a 1920x1080 stream: streamRatio 1080/1920 = 0.5625 and
        // viewRatio 1080/2340 = 0.4615, so sy = 1.219 and sx stays 1.
        if (streamRatio > viewRatio) {
            // stream is relatively taller than the view
            sy = streamRatio / viewRatio
        } else {
            sx = viewRatio / streamRatio
        }

        return Matrix().apply {
            // In portrait the two factors and the pivot coordinates are swapped, so the example's
            // 1.219 scales x about (540, 1170); on a fresh Matrix, postScale in the landscape
            // branch has the same effect as setScale.
            if (isPortrait) {
                setScale(sy, sx, rotatedSize.second / 2f, rotatedSize.first / 2f)
            } else {
                postScale(sx, sy, rotatedSize.first / 2f, rotatedSize.second / 2f)
            }
        }
    }

    /**
     * Minimum short side, in pixels, that findBestSize asks of a candidate size.
     */
    const val TARGET_SHORT_SIDE = 1080
    /**
     * Largest relative ratio difference, 2%, that isAspectMismatched still treats as matching.
     */
    const val ASPECT_TOLERANCE = 0.02f
}
