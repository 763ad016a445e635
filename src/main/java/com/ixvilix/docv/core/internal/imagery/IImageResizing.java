/*
 * Declares one operation that crops and resizes an image parcel.
 */
package com.ixvilix.docv.core.internal.imagery;

import org.jetbrains.annotations.NotNull;

public interface IImageResizing {

    @NotNull
    IImageParcel cropAndResize(@NotNull IImageParcel image);

}
