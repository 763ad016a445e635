/*
 * Turns an image content Uri into either a small preview bitmap or a downscaled JPEG file in the
 * cache directory, with all I/O running on the IO dispatcher. Each public method opens the Uri
 * more than once, first to read the EXIF orientation and then to decode pixels, because each
 * stream is consumed by its reader. The thumbnail path rotates the pixels themselves, while the
 * full-size path saves unrotated pixels and carries the orientation in the file's EXIF tag and in
 * ProcessedImage.
 */
package com.selviren.modules.imagesearch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.fullstory.FS
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageProcessor(private val context: Context) {

    companion object {
        private const val THUMBNAIL_SIZE = 300
        private const val MAX_SIZE = 1080 // Max dimension for longer side
        private const val JPEG_QUALITY = 80
        private const val SHARED_IMAGES_DIR = "shared_images"
        private const val DEFAULT_ORIENTATION = ExifInterface.ORIENTATION_NORMAL
    }

    data class ProcessedImage(
        val file: File,
        val width: Int,
        val height: Int,
        val orientation: Int
    )

    /**
     * Only the three pure EXIF rotations map to clockwise degrees. Mirrored or transposed values
     * fall to 0 and return the same instance, so callers compare identity before recycling.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
        if (degrees == 0f) return bitmap

        val matrix = Matrix().apply { postRotate(degrees) }
        val result = try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: Exception) {
            FS.log_w("ImageSearchShare", "Failed to rotate bitmap, using original", e)
            // On failure the input is returned unrotated, which the identity checks in
            // createThumbnail treat like the no-rotation case.
            bitmap
        }
        return result
    }

    /**
     * Fits the bitmap inside the box while keeping its aspect ratio, enlarging images that are
     * smaller than the box. For example, 4000x3000 into 300x300 gives a ratio of 1.33, which is
     * above 1, so the result is 300x225. A 3000x4000 image gives 225x300.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = bitmap.width.toFloat() / bitmap.height
        val (width, height) = if (ratio > maxWidth.toFloat() / maxHeight) {
            maxWidth to (maxWidth / ratio).toInt()
        } else {
            (maxHeight * ratio).toInt() to maxHeight
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    private fun calculateInSampleSize(width: Int, height: Int): Int {
        var sampleSize = 1
        while (maxOf(width, height) / (sampleSize * 2) >= MAX_SIZE) sampleSize *= 2
        return sampleSize
    }

    /**
     * Create a lightweight thumbnail for preview in the sheet UI
     */
    suspend fun createThumbnail(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // Stays normal if the Uri cannot be opened.
            var orientation = DEFAULT_ORIENTATION
            context.contentResolver.openInputStream(uri)?.use { stream ->
                orientation = ExifInterface(stream).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }

            // Bounds first, so a large image is decoded subsampled.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            options.inJustDecodeBounds = false
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight)

            context.contentResolver.openInputStream(uri)?.use { stream ->
                val originalBitmap = BitmapFactory.decodeStream(stream, null, options) ?: return@withContext null
                val scaledBitmap = scaleBitmap(originalBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                val rotatedBitmap = rotateBitmap(scaledBitmap, orientation)

                // Frees intermediates only when they are not the bitmap being returned. For
                // example, with normal orientation the rotated and scaled bitmaps are the same
                // object, so only the original is recycled.
                if (scaledBitmap != originalBitmap && scaledBitmap != rotatedBitmap) {
                    FS.bitmap_recycle(scaledBitmap)
                }
                if (originalBitmap != rotatedBitmap) {
                    FS.bitmap_recycle(originalBitmap)
                }

                rotatedBitmap
            }
        } catch (e: Exception) {
            // Any failure is logged and turned into a null thumbnail instead of being thrown.
            FS.log_w("ImageSearchShare", "Failed to create thumbnail", e)
            null
        }
    }

    /**
     * Process and save the full-size image to cache directory
     */
    suspend fun processImage(uri: Uri): ProcessedImage = withContext(Dispatchers.IO) {
        // Create shared images directory if it doesn't exist
        val sharedDir = File(context.cacheDir, SHARED_IMAGES_DIR).also {
            if (!it.exists()) it.mkdirs()
        }

        // Generate unique filename with timestamp
        val timestamp = System.currentTimeMillis()
        // The file name is unique only to the millisecond of the call.
        val outputFile = File(sharedDir, "shared_file_${timestamp}.jpg")

        // Get original dimensions
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        context.contentResolver.openInputStream(uri)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, options)
        }

        var orientation = DEFAULT_ORIENTATION
        context.contentResolver.openInputStream(uri)?.use { stream ->
            orientation = ExifInterface(stream).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
        }

        // These stay 0 if the Uri cannot be opened for decoding.
        var scaledWidth = 0
        var scaledHeight = 0

        // Process and save the image
        context.contentResolver.openInputStream(uri)?.use { stream ->
            options.inJustDecodeBounds = false
            options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight)
            val originalBitmap = BitmapFactory.decodeStream(stream, null, options)!!
            // Uses a 1080 box, so 4000x3000 becomes 1080x810.
            val scaledBitmap = scaleBitmap(originalBitmap, MAX_SIZE, MAX_SIZE)
            scaledWidth = scaledBitmap.width
            scaledHeight = scaledBitmap.height

            // Saves the pixels unrotated. The orientation is restored through the EXIF tag below.
            FileOutputStream(outputFile).use { outputStream ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)
            }

            if (scaledBitmap != originalBitmap) {
                FS.bitmap_recycle(scaledBitmap)
            }
            FS.bitmap_recycle(originalBitmap)
        }

        // Set metadata
        ExifInterface(outputFile.absolutePath).apply {
            // Re-applies the source orientation to the new JPEG so viewers can rotate the
            // unrotated pixels correctly.
            setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
            saveAttributes()
        }

        // The width and height describe the stored, unrotated pixels, not the image as it appears
        // on screen.
        ProcessedImage(outputFile, scaledWidth, scaledHeight, orientation)
    }
}
