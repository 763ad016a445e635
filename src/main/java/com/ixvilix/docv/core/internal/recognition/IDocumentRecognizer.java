package com.ixvilix.docv.core.internal.recognition;

import com.ixvilix.docv.core.internal.imagery.IImageParcel;

import org.jetbrains.annotations.NotNull;

/**
 * Callback interface for handling document recognition results, errors, and detection status.
 */
public interface IDocumentRecognizer {
    /**
     * Called when a document recognition operation completes successfully.
     *
     * @param result An [IImageParcel] containing the document image.
     */
    void onResult(@NotNull IImageParcel result);

    /**
     * Called when a document is detected in the frame.
     */
    void onDetected();

    /**
     * Called when no document is detected in the frame.
     */
    void onEmptyFrame();

    /**
     * Called when an error occurs during document recognition.
     *
     * @param throwable An [Error] describing the failure.
     */
    void onError(@NotNull Error throwable);
}
