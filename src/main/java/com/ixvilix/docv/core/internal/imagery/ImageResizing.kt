/*
 * Implements IImageResizing by running a parcel's bitmap through the gRPC crop-and-scale path,
 * returning a new 320×320 parcel.
 */
package com.ixvilix.docv.core.internal.imagery

object ImageResizing: IImageResizing {

    override fun cropAndResize(parcel: IImageParcel): IImageParcel {
        val processed = BitmapProcessing.cropAndScaleBitmapForGrpc(parcel.image)
        return IImageParcel.of(processed, parcel.documentType)
    }

}
