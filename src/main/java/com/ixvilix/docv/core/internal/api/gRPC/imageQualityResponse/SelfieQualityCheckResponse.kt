/*
 * Turns a selfie quality-check result into the capture UI's IxvilixImageFeedback. Whether a selfie
 * was detected picks the detection type. That type, the acceptability flag and the too-close and
 * too-far checks are then copied into the feedback object.
 */
package com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse

import com.ixvilix.docv.core.internal.api.gRPC.IImageQualityResponse
import com.ixvilix.docv.core.internal.api.gRPC.enums.QualityCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.SelfieDetection
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback

data class SelfieQualityCheckResponse(
    val clientImageID: String,
    val selfieDetected: SelfieDetection,
    val hasBlur: QualityCheck,
    val hasGlare: QualityCheck,
    val multipleFaces: QualityCheck,
    val tooClose: QualityCheck,
    val tooFar: QualityCheck
): IImageQualityResponse {
    override val detectionType: DetectionType
        get() = if (passedSelfieDetection(selfieDetected)) DetectionType.BIOMETRIC_SELFIE else DetectionType.NO_DETECTION

    /**
     * Acceptable needs a detected selfie plus passing tooFar and tooClose checks; hasBlur,
     * hasGlare and multipleFaces are not consulted here.
     */
    val feedbackIsAcceptable: Boolean
        get() = passedSelfieDetection(selfieDetected) && passedQuality(tooFar) && passedQuality(tooClose)

    /**
     * The back-capture flag is always false for this response.
     */
    override fun toIxvilixImageFeedback() = IxvilixImageFeedback(
        clientImageID,
        feedbackIsAcceptable,
        hasDetection = passedSelfieDetection(selfieDetected),
        detectionType = detectionType,
        requiresBackCapture = false,
        tooClose = failedQuality(tooClose),
        tooFar = failedQuality(tooFar)
    )

}
