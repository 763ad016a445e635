/* Stand-in for VisionCamera's frame-processor API (npm only, not served): one camera frame, over CameraX's ImageProxy. */
package com.mrousavy.camera.frameprocessors;

import android.media.Image;

import androidx.camera.core.ImageProxy;

import com.mrousavy.camera.core.FrameInvalidError;

public class Frame {
    private final ImageProxy imageProxy;
    private boolean closed;

    public Frame(ImageProxy imageProxy) { this.imageProxy = imageProxy; }

    public ImageProxy getImageProxy() throws FrameInvalidError { check(); return imageProxy; }

    @SuppressWarnings("UnsafeOptInUsageError")
    public Image getImage() throws FrameInvalidError { check(); return imageProxy.getImage(); }

    public int getWidth() throws FrameInvalidError { check(); return imageProxy.getWidth(); }

    public int getHeight() throws FrameInvalidError { check(); return imageProxy.getHeight(); }

    public void close() { closed = true; imageProxy.close(); }

    private void check() throws FrameInvalidError { if (closed) throw new FrameInvalidError(); }
}
