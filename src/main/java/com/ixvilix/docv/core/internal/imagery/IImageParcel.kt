/*
 * Android side of a multiplatform image parcel: of() wraps a Bitmap in an anonymous object that
 * also implements IResizableImage. Every crop, resize and scale builds a new Bitmap and wraps it
 * through of() again. Each result therefore gets a fresh id and the type captured by the receiving
 * parcel, not the argument's documentType. width and height are copied when the parcel is built
 * and do not follow later writes to image. Sizes are measured as the length of a full PNG
 * encoding.
 */
package com.ixvilix.docv.core.internal.imagery

import android.content.Context
import android.graphics.Bitmap
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.uuid.UUID
import com.ixvilix.docv.core.internal.uuid.get
import com.ixvilix.docv.core.ui.DocumentType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

interface IImageParcel: IResizableImage {

    var image: Bitmap
    val width: Int
    val height: Int
    val documentType: DocumentType?

    val id: String

    fun cropToSubject(): IImageParcel

    fun toByteArray(): ByteArray

    companion object {
        /**
         * A megabyte here is 1,048,576 bytes, so a 5 MB limit means 5,242,880 PNG bytes.
         */
        const val BYTES_PER_MB = 1024 * 1024

        fun of(
            imageData: Bitmap,
            type: DocumentType?
        ): IImageParcel {
            return object: IImageParcel {
                override var image: Bitmap = imageData
                override val width: Int = imageData.width
                override val height: Int = imageData.height
                override val documentType: DocumentType? = type
                override val id: String = UUID.get()

                override val centerPoint: CenterPoint
                    get() = CenterPoint(0,0)

                /**
                 * Encodes the whole image to PNG on each call, so every size check pays the full
                 * compression cost again.
                 */
                override fun sizeInMb(parcel: IImageParcel): Float {
                    return sizeInMb(parcel.image)
                }

                fun sizeInMb(bmp: Bitmap): Float {
                    val byteCount = toPngBytes(bmp).size
                    return byteCount.toFloat() / BYTES_PER_MB
                }

                fun toPngBytes(bitmap: Bitmap): ByteArray {
                    return compressToPng(bitmap).toByteArray()
                }

                fun saveToFilesDir(bitmap: Bitmap) {
                    val currentDate = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                    // The name carries only the date, so saves made on the same day write to the
                    // same file.
                    val filename = "SavedImage_$currentDate.png"
                    try {
                        // Any exception is printed rather than thrown; a missing injected Context
                        // throws NotRegistered, an Error, which is not caught here.
                        val context by Injection.External.inject<Context>()
                        val path = context.filesDir
                        val file = File(path, filename)
                        val outputStream = FileOutputStream(file)

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        println("Saved file path: ${file.absolutePath}")
                    } catch (e: Exception) {
                        println("Save file exception: $e")
                    }
                }

                override fun cropByPercentage(
                    parcel: IImageParcel,
                    centerPoint: CenterPoint,
                    percentageTarget: Number
                ): IImageParcel {
                    // percentageTarget is a fraction of each side, and centerPoint is used as the
                    // top-left corner. For example, 0.5 on an 800×600 image with point (100,50)
                    // cuts 400×300 from there. A region past the edge makes createBitmap throw.
                    val width = parcel.image.width * percentageTarget.toFloat()
                    val height = parcel.image.height * percentageTarget.toFloat()
                    val newBitmap = Bitmap.createBitmap(
                        parcel.image,
                        centerPoint.x,
                        centerPoint.y,
                        width.toInt(),
                        height.toInt()
                    )
                    return of(newBitmap, type)
                }

                override fun cropByRatioOnly(parcel: IImageParcel, ratio: Float): IImageParcel {
                    // Uses the width captured when parcel was built, and anchors the band at the
                    // top rather than centring it as cropToRatio does.
                    val newWidth = parcel.width
                    val newHeight = parcel.width * ratio
                    val newBitmap = Bitmap.createBitmap(
                        parcel.image,
                        0,
                        0,
                        newWidth,
                        newHeight.toInt()
                    )
                    return of(newBitmap, type)
                }

                override fun cropToSubject(): IImageParcel {
                    val cropped = BitmapProcessing.cropBitmap(image, type)
                    // Images without a document type are mirrored horizontally.
                    val final =  if (type == DocumentType.NONE) {
                        BitmapProcessing.flipHorizontally(cropped)
                    } else {
                        cropped
                    }
                    return of(final, type)
                }

                /**
                 * The quality argument is ignored for lossless PNG.
                 */
                fun compressToPng(bitmap: Bitmap): ByteArrayOutputStream {
                    val outputStream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    return outputStream
                }

                override fun resize(parcel: IImageParcel, size: Size2D): IImageParcel {
                    // Scales the whole image to size.width×size.height.
                    val resizedBitmap = Bitmap.createScaledBitmap(
                        parcel.image, size.width, size.height, true
                    )
                    return of(resizedBitmap, type)
                }

                override fun scaleForSizeResult(parcel: IImageParcel, maxSizeMb: Float): IImageParcel {
                    var currentSizeMb = sizeInMb(parcel)
                    // A size strictly below the limit returns the same parcel unchanged; a size
                    // equal to it still goes through at least one reduction.
                    if (currentSizeMb < maxSizeMb) return parcel

                    var working = parcel.image
                    // The same factor is applied to each side on every pass, so area shrinks by
                    // its square. For example, 10 MB against a 5 MB limit gives 0.45, turning
                    // 4000×3000 into 1800×1350, then 810×607 if the result is still too large.
                    val scaleRatio = (maxSizeMb * 0.9) / currentSizeMb

                    do {
                        val scaled = Bitmap.createScaledBitmap(
                            working,
                            (working.width * scaleRatio).toInt(),
                            (working.height * scaleRatio).toInt(),
                            true
                        )

                        working = scaled
                        currentSizeMb = sizeInMb(working)

                    } while (currentSizeMb > maxSizeMb)

                    return of(working, type)
                }

                override fun toByteArray(): ByteArray {
                    val stream = ByteArrayOutputStream()
                    // Quality 0 has no effect on PNG, so these bytes match toPngBytes.
                    image.compress(Bitmap.CompressFormat.PNG, 0, stream)
                    return stream.toByteArray()
                }

            }
        }
    }

}
