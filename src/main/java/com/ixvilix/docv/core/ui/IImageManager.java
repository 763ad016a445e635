/*
 * Contract for tracking image uploads: it records the accepted front image id and each uploaded
 * step type, answers whether uploads are complete for one type or overall, and resets.
 */
package com.ixvilix.docv.core.ui;

import com.ixvilix.docv.core.internal.api.APIContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IImageManager {
   @Nullable
   String getAcceptedFrontImageId();

   void addAcceptedFrontImageId(@NotNull String imageId);

   void addUploadedImageType(@NotNull APIContract.Step.Type type);

   boolean isUploadCompleteFor(@NotNull APIContract.Step.Type type);

   boolean isUploadComplete();

   void reset();
}
