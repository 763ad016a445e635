package com.ixvilix.docv.core.internal.recognition;

import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface for receiving results and errors from a face recognition process.
 */
public interface IFaceRecognizer {
    /**
     * Called when the face recognition process completes successfully.
     *
     * @param result An [IImageParcel] containing the selfie image.
     */
    void onResult(@NotNull IImageParcel result);

    /**
     * Called when a face is detected in the frame.
     */
    void onDetected();

    /**
     * Called when an error occurs during face recognition.
     *
     * @param throwable An [Error] describing the failure.
     */
    void onError(@NotNull Error throwable);
}
