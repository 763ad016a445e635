/*
 * Stand-in for VisionCamera's frame-processor API (npm only, not served): one camera frame, over
 * CameraX's ImageProxy. Its getters throw FrameInvalidError in VisionCamera once the frame is closed;
 * a plugin that reads it after returning holds a reference, and the image closes when the last one
 * is let go.
 */
package com.mrousavy.camera.frameprocessors;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.mrousavy.camera.core.FrameInvalidError;

public class Frame {
    private final ImageProxy imageProxy;
    private int refCount = 0;

    public Frame(ImageProxy imageProxy) { this.imageProxy = imageProxy; }

    public ImageProxy getImageProxy() throws FrameInvalidError { return imageProxy; }

    @SuppressWarnings("UnsafeOptInUsageError")
    public Image getImage() throws FrameInvalidError { return imageProxy.getImage(); }

    public int getWidth() throws FrameInvalidError { return imageProxy.getWidth(); }

    public int getHeight() throws FrameInvalidError { return imageProxy.getHeight(); }

    public synchronized void incrementRefCount() { refCount++; }

    public synchronized void decrementRefCount() {
        if (--refCount <= 0) imageProxy.close();
    }
}
