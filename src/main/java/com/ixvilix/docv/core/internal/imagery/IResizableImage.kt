/*
 * Declares the size-reduction contract for image parcels and builds pipelines from it. The
 * submission and model paths both crop to the subject and then shrink the PNG size to
 * MAX_FILE_SIZE_IN_MB. The model path then scales the result to 320×320 through resize.
 */
package com.ixvilix.docv.core.internal.imagery

import com.ixvilix.docv.core.ui.DocumentType

interface IResizableImage {
    fun sizeInMb(parcel: IImageParcel): Float

    // Always scales towards MAX_FILE_SIZE_IN_MB, whatever maxSizeMb is.
    fun cropAndResizeByMb(parcel: IImageParcel, maxSizeMb: Float): IImageParcel {
        return scaleForSizeResult(parcel.cropToSubject(), MAX_FILE_SIZE_IN_MB)
    }

    fun resizeForSubmission(parcel: IImageParcel): IImageParcel {
        return cropAndResizeByMb(parcel, MAX_FILE_SIZE_IN_MB)
    }

    fun resizeForModel(parcel: IImageParcel): IImageParcel {
        return resize(
            cropAndResizeByMb(
                parcel, Float.MAX_VALUE
            ),
            Size2D(320, 320)
        )
    }

    fun resizeByDocumentType(parcel: IImageParcel,
                             type: DocumentType? = null): IImageParcel{
        // Cuts a top-anchored band whose height is the document type's ratio times the width, with
        // no mirroring or size reduction.
        return cropByRatioOnly(parcel, CaptureRatios.getDocumentRatio(type))
    }

    fun cropByPercentage(parcel: IImageParcel,
                         centerPoint: CenterPoint,
                         percentageTarget: Number): IImageParcel
    fun resize(parcel: IImageParcel,
               size: Size2D): IImageParcel
    fun cropByRatioOnly(parcel: IImageParcel,
                        ratio: Float): IImageParcel
    fun scaleForSizeResult(parcel: IImageParcel,
                           maxSizeMb: Float): IImageParcel
    /**
     * The shown implementation always reports (0,0).
     */
    val centerPoint: CenterPoint

    companion object {
        const val MAX_FILE_SIZE_IN_MB = 5.0f
    }
}
