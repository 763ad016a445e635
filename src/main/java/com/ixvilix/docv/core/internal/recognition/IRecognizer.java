package com.ixvilix.docv.core.internal.recognition;

import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import org.jetbrains.annotations.NotNull;

/**
 * Defines the contract for all image recognizers (e.g., face recognizers, document recognizers).
 *
 * Implementers are responsible for performing asynchronous analysis on image input,
 * reporting status updates, and determining device compatibility.
 */
public interface IRecognizer {
    /**
     * Processes a frame from a live image source (e.g., camera feed).
     *
     * @param image The captured frame.
     */
    void processFrame(@NotNull IImageParcel image);
    /**
     * Returns the current status of the recognizer.
     */
    @NotNull
    RecognitionStatus status();
    /**
     * Indicates whether the current device supports this recognition feature.
     * For example, checks hardware compatibility or OS version.
     */
    boolean isDeviceSupported();
}
