/*
 * Builds entries for auto-capture machine-learning events. Two of them are flags that always
 * record "true". The others record capture time, first-recognition time and face-model load time
 * as whatever Number the caller passes. No unit is converted, so the caller must supply values in
 * the unit the keys and callers expect.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object MLMetadata : IMetadataBuilder {

    const val documentAutoToManualFailOverOccurredKey =
        "document_auto_to_manual_fail_over_occurred"
    const val documentSuccessfulAutoCaptureTimeKey =
        "document_successful_auto_capture_time"
    const val documentFirstRecognitionTimeKey =
        "document_first_recognition_time"
    const val faceModelLoadTimeMsKey = "face_model_load_time_ms"
    const val unableToDocumentAutoCaptureOccurredKey =
        "unable_to_document_auto_capture_occurred"

    fun documentAutoToManualFailOverOccurred(): IMetadata =
        create(
            documentAutoToManualFailOverOccurredKey,
            true
        )

    fun unableToDocumentAutoCaptureOccurred(): IMetadata =
        create(
            unableToDocumentAutoCaptureOccurredKey,
            true
        )

    /**
     * Both time functions store the Number's toString, so 1500 records "1500" and 1.5 records
     * "1.5".
     */
    fun successfulDocumentAutoCaptureTime(time: Number): IMetadata =
        create(documentSuccessfulAutoCaptureTimeKey, time)

    fun firstDocumentRecognitionTime(time: Number): IMetadata =
        create(documentFirstRecognitionTimeKey, time)

    /**
     * Only the key name says milliseconds; the value is stored exactly as it is passed.
     */
    fun faceModelInitializeTime(ms: Number) = create(faceModelLoadTimeMsKey, ms)
}
