/*
 * Contract for feature settings: updateFeatureConfig takes a fetched response and reset is its
 * counterpart. The getters expose auto-capture switches for documents, passports and selfies,
 * post-capture and SMS settings, an initial capture delay, and model and cropping flags.
 */
package com.ixvilix.docv.core.ui;

import com.ixvilix.docv.core.internal.api.APIContract;
import com.ixvilix.docv.core.internal.timer.Milliseconds;

import org.jetbrains.annotations.NotNull;

public interface IFeatureConfig {
   boolean isDocAutoCaptureEnabled();

   boolean isPassportAutoCaptureEnabled();

   boolean isSelfieAutoCaptureEnabled();

   @NotNull
   APIContract.FeatureConfig.PostCaptureConfig getPostCaptureConfig();

   @NotNull
   Milliseconds getInitialCaptureDelay();

   @NotNull
   APIContract.FeatureConfig.D2mSmsConfig getSmsConfig();

   boolean shouldInitializeDocumentModel();

   boolean isEnableNewCropping();

   void reset();

   void updateFeatureConfig(@NotNull APIContract.FeatureConfig.Response response);
}
