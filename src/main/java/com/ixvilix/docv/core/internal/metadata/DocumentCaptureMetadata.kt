/*
 * Builds the metadata entries for document capture: which capture mode was defaulted to or used,
 * camera and image measurements, blur and tips feedback, and the results of post-capture feedback.
 * Each function pairs one fixed key with a value that create turns into text. Several functions do
 * not pass their arguments through as they are. They first compose a formatted string or compute
 * an average, and the helpers below show that text with examples.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.gRPC.FeedbackResult
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.model.IMetadata

object DocumentCaptureMetadata : IMetadataBuilder {

    const val documentAutoCaptureDefaultedKey = "document_auto_capture_defaulted"
    const val documentManualCaptureDefaultedKey = "document_manual_capture_defaulted"
    const val documentDeviceCameraResolutionKey = "document_device_camera_resolution"
    const val documentManualCaptureOccurredKey = "document_manual_capture_occurred"
    const val documentAutoCaptureOccurredKey = "document_auto_capture_occurred"
    const val autoCaptureImagesPerSecondKey = "auto_capture_images_per_second"
    const val retryCaptureAttemptCountKey = "retry_capture_attempt_count"
    /**
     * The long keys are only split across lines; the key string is the same as if it were written
     * on one line.
     */
    const val verificationOccurredOnDocumentCaptureFrontScreenKey =
        "verification_occurred_on_document_capture_front_screen"
    const val verificationOccurredOnSelfieCaptureScreenKey =
        "verification_occurred_on_selfie_capture_screen"
    const val cameraFeedLoadTimeWebMsKey = "camera_feed_load_time_web_ms"
    const val imageSizeMbKey = "image_size_MB"
    const val documentBlurFeedbackDisplayedKey = "document_blur_feedback_displayed"
    const val documentAutoCaptureBlurFeedbackDisplayCountKey =
        "document_auto_capture_blur_feedback_display_count"
    const val documentTipsForCaptureDisplayedKey = "document_tips_for_capture_displayed"
    const val documentCaptureFeedbackStateHistoryKey = "document_capture_feedback_state_history"
    const val documentPostCaptureFeedbackResponseKey =
        "document_post_capture_feedback_response"
    const val documentPostCaptureFeedbackErrorUiDisplayedKey =
        "document_post_capture_feedback_error_ui_displayed"
    const val documentPostCaptureFeedbackAttemptsCountKey =
        "document_post_capture_feedback_attempts_count"

    /**
     * The unit is milliseconds, according to the key name only; the function converts nothing, so
     * the caller must pass milliseconds.
     */
    fun cameraFeedLoadTimeWebMs(ms: Number) = create(cameraFeedLoadTimeWebMsKey, ms)

    fun autoCaptureDefaulted(): IMetadata = create(documentAutoCaptureDefaultedKey, true)

    fun manualCaptureDefaulted(): IMetadata = create(documentManualCaptureDefaultedKey, true)

    /**
     * For example, width 1920 and height 1080 give "width: 1920p x height: 1080p"; a Double width
     * 1920.0 would appear as "1920.0p".
     */
    fun deviceCameraResolution(width: Number, height: Number): IMetadata =
        create(documentDeviceCameraResolutionKey, "width: ${width}p x height: ${height}p")

    fun manualCaptureOccurred(): IMetadata = create(documentManualCaptureOccurredKey, true)

    fun autoCaptureOccurred(): IMetadata = create(documentAutoCaptureOccurredKey, true)

    /**
     * The rates are averaged as a Double, so [10, 20, 30] records "20.0"; an empty list averages
     * to NaN and records "NaN".
     */
    fun autoCaptureAverage(rate: List<Int>): IMetadata = create(
        autoCaptureImagesPerSecondKey,
        rate.average()
    )

    /**
     * The count is taken as a String and stored as given.
     */
    fun retryCaptureAttemptCount(count: String): IMetadata = create(
        retryCaptureAttemptCountKey,
        count
    )

    fun verificationOccurredOnFrontCapture(): IMetadata = create(
        verificationOccurredOnDocumentCaptureFrontScreenKey,
        true
    )

    fun verificationOccurredOnSelfieCapture(): IMetadata = create(
        verificationOccurredOnSelfieCaptureScreenKey,
        true
    )

    /**
     * The unit is megabytes, according to the key name only; as with the other Number helpers, an
     * Int 2 records "2" and a Double 2.5 records "2.5".
     */
    fun imageSize(mb: Number) = create(imageSizeMbKey, mb)

    fun blurFeedback(captureState: String): IMetadata = create(
        documentBlurFeedbackDisplayedKey,
        captureState
    )

    /**
     * The step comes before the count, so a step of "front" with a count of 3 records "front: 3".
     */
    fun blurFeedbackAutoCaptureDisplayCount(count: Number, step: String): IMetadata {
        return create(
            documentAutoCaptureBlurFeedbackDisplayCountKey, "$step: $count"
        )
    }

    fun tipsForCaptureDisplayed(): IMetadata =
        create(
            documentTipsForCaptureDisplayedKey,
            true
        )

    /**
     * The list is stored through its toString, in the form "[a, b]", where each element is
     * rendered by its own toString; an empty list records "[]".
     */
    fun feedbackStateHistory(list: List<FeedbackResult.Threshold>): IMetadata {
        return create(
            documentCaptureFeedbackStateHistoryKey,
            list
        )
    }

    /**
     * The whole response is collapsed into its toString text under the document post-capture key.
     */
    fun postCaptureFeedbackResponse(response: DocumentVerifyResponse): IMetadata =
        create(
            documentPostCaptureFeedbackResponseKey,
            response
        )

    fun postCaptureFeedbackErrorUIDisplayed(name: String): IMetadata =
        create(
            documentPostCaptureFeedbackErrorUiDisplayedKey, name
        )

    /**
     * Despite the "retry" in the function name, the key records an attempts count; a retryCount of
     * 1 is stored as "1".
     */
    fun postCaptureFeedbackRetryCount(retryCount: Int): IMetadata =
        create(
            documentPostCaptureFeedbackAttemptsCountKey,
            retryCount
        )
}
