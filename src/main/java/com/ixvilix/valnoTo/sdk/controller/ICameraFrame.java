/*
 * Accepts camera feed images, one IImageParcel per sendCameraFeed call.
 */
package com.ixvilix.valnoTo.sdk.controller;

import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import org.jetbrains.annotations.NotNull;

public interface ICameraFrame {
    void sendCameraFeed(@NotNull IImageParcel imageParcel);
}
