/*
 * Stand-in for VisionCamera's frame-processor API (npm only, not served): one camera frame, over
 * CameraX's ImageProxy. Its getters throw FrameInvalidError in VisionCamera once the frame is closed;
 * nothing closes one here while a plugin holds it.
 */
package com.mrousavy.camera.frameprocessors;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.mrousavy.camera.core.FrameInvalidError;

public class Frame {
    private final ImageProxy imageProxy;

    public Frame(ImageProxy imageProxy) { this.imageProxy = imageProxy; }

    public ImageProxy getImageProxy() throws FrameInvalidError { return imageProxy; }

    @SuppressWarnings("UnsafeOptInUsageError")
    public Image getImage() throws FrameInvalidError { return imageProxy.getImage(); }

    public int getWidth() throws FrameInvalidError { return imageProxy.getWidth(); }

    public int getHeight() throws FrameInvalidError { return imageProxy.getHeight(); }
}
