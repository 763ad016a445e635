/*
 * Builds selfie-capture metadata entries: each function passes one fixed key constant and a value
 * to the inherited create. Event functions always record true, and the rest forward the caller's
 * value unchanged.
 */
package com.ixvilix.docv.core.internal.metadata

object SelfieMetadata : IMetadataBuilder {

    const val manualCaptureOccurredKey = "selfie_manual_capture_occurred"
    const val autoCaptureOccurredKey = "selfie_auto_capture_occurred"
    const val autoCaptureTimeKey = "selfie_auto_capture_time"
    const val firstRecognitionTimeKey = "selfie_first_recognition_time"
    const val retrySelfieAttemptCountKey = "retry_selfie_attempt_count"
    const val verificationOccurredOnSelfieCaptureKey = "verification_occurred_on_selfie_capture_screen"
    const val unableToAutoCaptureOccurredKey = "selfie_unable_to_auto_capture_occurred"
    const val autoToManualFailOverOccurredKey = "selfie_auto_to_manual_fail_over_occurred"
    const val blurFeedbackDisplayedKey = "selfie_blur_feedback_displayed"
    const val blurFeedbackDisplayCountKey = "selfie_blur_feedback_display_count"
    const val tipsForCaptureDisplayedKey = "selfie_tips_for_capture_displayed"

    fun manualCaptureOccurred() = create(manualCaptureOccurredKey, true)

    fun autoCaptureOccurred() = create(autoCaptureOccurredKey, true)

    /**
     * Always writes under the auto-capture time key, whichever capture mode produced the time.
     */
    fun captureTime(time: Number) = create(autoCaptureTimeKey, time)

    fun firstRecognitionTime(time: Number) = create(firstRecognitionTimeKey, time)

    /**
     * Takes the count as a String, unlike blurFeedbackDisplayCount, which takes a Number, so
     * callers must format the count before passing it.
     */
    fun retrySelfieCounts(count: String) = create(retrySelfieAttemptCountKey, count)

    fun verificationOccurredOnSelfieCapture() = create(verificationOccurredOnSelfieCaptureKey, true)

    fun selfieUnableToAutoCaptureOccurred() = create(unableToAutoCaptureOccurredKey, true)

    fun selfieAutoToManualFailOverOccurred() = create(autoToManualFailOverOccurredKey, true)

    /**
     * Stores the given capture-state string under the blur-feedback-displayed key rather than a
     * true flag.
     */
    fun blurFeedback(captureState: String) = create(blurFeedbackDisplayedKey, captureState)

    fun blurFeedbackDisplayCount(count: Number) = create(blurFeedbackDisplayCountKey, count)

    fun tipsForCaptureDisplayed() = create(tipsForCaptureDisplayedKey, true)


}
