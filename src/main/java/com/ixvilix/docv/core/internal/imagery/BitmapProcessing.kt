/*
 * Crops and mirrors capture bitmaps. Every crop goes through cropToRatio, which cuts a vertically
 * centred band whose height is the given fraction of the width left after a side margin is
 * removed. The callers differ only in the margin (none, 5 dp or 24 dp) and in where the ratio
 * comes from (CaptureRatios for a document type, or a fixed 0.75). Dp margins are converted with
 * the system display metrics rather than an app Context.
 */
package com.ixvilix.docv.core.internal.imagery

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.TypedValue
import com.ixvilix.docv.core.ui.DocumentType

object BitmapProcessing {

    const val displayMarginDp = 24f
    const val grpcCropMarginDp = 5f
    const val grpcImageSize = 320

    // Crops a vertically centred region of the given height/width ratio, inset horizontally by marginPx.
    fun cropToRatio(bitmap: Bitmap, ratio: Float, marginPx: Float = 0f): Bitmap {
        val xOffset = marginPx
        val targetWidth = bitmap.width - marginPx * 2
        // For example, a 1000×2000 bitmap with ratio 0.75 and no margin gives a 1000×750 band
        // starting at y 625. If width×ratio exceeds the height, yOffset goes negative and
        // createBitmap throws.
        val targetHeight = targetWidth * ratio
        val yOffset = (bitmap.height - targetHeight) / 2

        return Bitmap.createBitmap(
            bitmap,
            xOffset.toInt(),
            yOffset.toInt(),
            targetWidth.toInt(),
            targetHeight.toInt()
        )
    }

    fun cropAndScaleBitmapForGrpc(imageBitmap: Bitmap): Bitmap {
        val displayMetrics = Resources.getSystem().displayMetrics
        val gRpcMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            grpcCropMarginDp,
            displayMetrics
        )
        val cropped = cropToRatio(imageBitmap, 0.75f, gRpcMarginPx)
        // The 0.75 band is stretched to 320×320 without keeping its aspect ratio, and with
        // filtering off pixels are sampled rather than smoothed.
        return Bitmap.createScaledBitmap(cropped, grpcImageSize, grpcImageSize, false)
    }

    fun cropBitmap(imageBitmap: Bitmap, type: DocumentType? = null): Bitmap {
        return cropToRatio(imageBitmap, CaptureRatios.getDocumentRatio(type))
    }

    fun cropBitmapForDisplay(imageBitmap: Bitmap, type: DocumentType? = null): Bitmap {
        val displayMetrics = Resources.getSystem().displayMetrics
        val displayMarginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            displayMarginDp,
            displayMetrics
        )
        return cropToRatio(
            imageBitmap,
            CaptureRatios.getDocumentRatio(type),
            displayMarginPx
        )
    }

    fun flipHorizontally(imageBitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply {
            // Scaling x by −1 about the centre mirrors the image in place, so the result keeps the
            // original width and height.
            postScale(-1f, 1f, imageBitmap.width / 2f, imageBitmap.height / 2f)
        }
        return Bitmap.createBitmap(
            imageBitmap,
            0,
            0,
            imageBitmap.width,
            imageBitmap.height,
            matrix,
            false
        )
    }

}
