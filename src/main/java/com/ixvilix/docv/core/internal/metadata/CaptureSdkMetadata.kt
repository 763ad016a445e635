/*
 * Builds the metadata entries that the capture component reports. Each function pairs one fixed
 * key constant with a value and passes both to the shared create, which stores the value's
 * toString result as text. Nothing is kept between calls, so the functions can be called in any
 * order and any number of times, and each call returns a new entry.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.sdkVersion
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import com.ixvilix.valnoTo.core.ui.IxvilixVerifyResponse

object CaptureSdkMetadata : IMetadataBuilder {

    /**
     * These key strings become the key of every entry built from them, so changing a constant
     * changes the key that entry is recorded under.
     */
    const val isCaptureSdkKey = "is_capture_sdk"
    const val captureSdkVersionKey = "capture_sdk_version"

    /**
     * The value is always the Boolean true, which toString turns into the text "true".
     */
    fun isCaptureSDK(): IMetadata = create(isCaptureSdkKey, true)
    /**
     * The value is whatever sdkVersion's toString gives at the moment of the call.
     */
    fun sendSdkVersion(): IMetadata = create(captureSdkVersionKey, sdkVersion)

    //camera
    const val cameraComponentCreatedKey = "camera_component_created"
    /**
     * Start and stop use separate keys, so starting and stopping the same detection type produce
     * two distinct entries.
     */
    const val cameraDetectionTypeStartedKey = "camera_detection_type_started"
    const val cameraDetectionTypeStoppedKey = "camera_detection_type_stopped"
    const val cameraComponentRenderedKey = "camera_component_rendered"
    const val autoCaptureFeedbackStartedKey = "auto_capture_feedback_started"
    const val autoCaptureFeedbackResponseKey = "auto_capture_feedback_response"
    const val manualCaptureFeedbackResponseKey = "manual_capture_feedback_response"
    const val manualFeedbackCallbackTriggeredKey = "manual_feedback_callback_triggered"
    const val cameraComponentStoppedKey = "camera_component_stopped"
    const val submitTransactionTriggeredKey = "submit_transaction_triggered"

    fun cameraComponentCreated(id: String): IMetadata =
        create(
            cameraComponentCreatedKey,
            id
        )

    /**
     * The DetectionType is stored through its toString, so the recorded text depends on how that
     * type renders itself.
     */
    fun cameraDetectionType(detectionType: DetectionType): IMetadata =
        create(
            cameraDetectionTypeStartedKey,
            detectionType
        )

    fun detectionTypeStopped(detectionType: DetectionType) = create(
        cameraDetectionTypeStoppedKey, detectionType
    )

    /**
     * This takes a plain String rather than a DetectionType, so the caller decides the text that
     * gets recorded.
     */
    fun cameraComponentRender(cameraDetectionType: String): IMetadata =
        create(
            cameraComponentRenderedKey,
            cameraDetectionType
        )

    fun autoCaptureFeedbackStarted(): IMetadata =
        create(
            autoCaptureFeedbackStartedKey,
            true
        )

    /**
     * The feedback object is flattened into one string by toString, and any structure it has
     * survives only as far as that string shows it.
     */
    fun autoCaptureFeedbackResponse(imageFeedbackCaptured: IxvilixImageFeedback): IMetadata =
        create(
            autoCaptureFeedbackResponseKey,
            imageFeedbackCaptured
        )

    fun manualCaptureFeedbackResponse(imageFeedbackCaptured: IxvilixImageFeedback): IMetadata =
        create(
            manualCaptureFeedbackResponseKey,
            imageFeedbackCaptured
        )

    fun manualCaptureFeedbackTriggered(id: String): IMetadata =
        create(
            manualFeedbackCallbackTriggeredKey,
            id
        )

    fun cameraComponentStopped(id: String): IMetadata =
        create(
            cameraComponentStoppedKey,
            id
        )

    fun submitTransactionTriggered(): IMetadata = create(
        submitTransactionTriggeredKey,
        true
    )

    //gRPC
    const val postCaptureDocumentVerifyResponseKey = "post_capture_document_verify_response"
    const val postCaptureVerifyRetryCountKey = "post_capture_verify_retry_count"
    const val postCaptureFeedbackCalledKey = "post_capture_feedback_called"
    const val postCaptureServerResponseKey = "post_capture_server_response"

    fun postCaptureFeedbackCalled(): IMetadata =
        create(
            postCaptureFeedbackCalledKey, true
        )

    /**
     * This shares its key with postCaptureDocVerifyResponseWeb, so entries from either function
     * cannot be told apart by key alone.
     */
    fun postCaptureDocVerifyResponse(verifyResponse: IxvilixVerifyResponse): IMetadata =
        create(
            postCaptureDocumentVerifyResponseKey, verifyResponse
        )

    /**
     * The string is stored unchanged, because toString on a String returns the same text.
     */
    fun postCaptureDocVerifyResponseWeb(verifyResponse: String): IMetadata =
        create(
            postCaptureDocumentVerifyResponseKey, verifyResponse
        )

    /**
     * For example, a retryCount of 2 is recorded as "2".
     */
    fun postCaptureRetryCount(retryCount: Int): IMetadata =
        create(
            postCaptureVerifyRetryCountKey, retryCount
        )

    fun postCaptureServerResponse(serverResponse: DocumentVerifyResponse): IMetadata =
        create(
            postCaptureServerResponseKey, serverResponse
        )
}
