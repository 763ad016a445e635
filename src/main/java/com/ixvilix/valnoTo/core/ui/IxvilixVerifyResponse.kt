/*
 * Builds the capture result sent as JSON, pairing a verification status with whether a back
 * capture is needed and whether another attempt remains. A status comes either from local image
 * feedback, which reports only blur, or from a server verify response checked in a fixed order. On
 * the final retry, getStatusForFinalRetry lets image-quality failures pass, while rejections of
 * the document itself are kept.
 */
package com.ixvilix.valnoTo.core.ui

import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class IxvilixVerifyResponse(
    val isVerifyAttemptAvailable: Boolean?,
    val verificationStatus: VerificationStatus,
    val requiresBackCapture: Boolean
) {
    fun toJsonString(): String = Json { encodeDefaults = true }
        .encodeToString(serializer(), this)

    companion object {
        // The attempt flag defaults to true, so callers that omit it report another attempt as
        // available.
        fun fromACImageFeedback(
            feedbackAC: IxvilixImageFeedback,
            verifyAttemptAvailable: Boolean? = true
        ): IxvilixVerifyResponse {

            return IxvilixVerifyResponse(
                verificationStatus = mapStatusFromACFeedback(feedbackAC),
                requiresBackCapture = feedbackAC.requiresBackCapture,
                isVerifyAttemptAvailable = verifyAttemptAvailable
            )
        }

        // Only blur is checked here, so any other local quality problem still maps to
        // CAN_BE_PROCESSED.
        fun mapStatusFromACFeedback(feedbackAC: IxvilixImageFeedback): VerificationStatus =
            if (feedbackAC.hasBlur) {
                VerificationStatus.BLUR
            } else {
                VerificationStatus.CAN_BE_PROCESSED
            }

        fun mapStatusFromResponse(response: DocumentVerifyResponse?): VerificationStatus {
            // The first declined check wins, so a response with both glare and blur declined
            // yields GLARE.
            return when {
                response == null -> VerificationStatus.ERROR

                response.documentDetected.isDeclined -> VerificationStatus.CANNOT_BE_CLASSIFIED

                response.supportedDocumentCheck.isDeclined -> VerificationStatus.UNSUPPORTED_DOCUMENT

                response.skewed.isDeclined -> VerificationStatus.SKEWED

                response.glare.isDeclined -> VerificationStatus.GLARE

                response.blur.isDeclined -> VerificationStatus.BLUR

                response.documentExpirationCheck.isExpired -> VerificationStatus.EXPIRED_DOCUMENT

                else -> VerificationStatus.CAN_BE_PROCESSED
            }

        }

        fun getStatusForFinalRetry(
            verificationStatus: VerificationStatus
        ): VerificationStatus {
            // For example, BLUR becomes CAN_BE_PROCESSED, while EXPIRED_DOCUMENT or ERROR is
            // returned unchanged.
            val proceedWithNo = arrayOf(
                VerificationStatus.CAN_BE_PROCESSED,
                VerificationStatus.BLUR,
                VerificationStatus.GLARE,
                VerificationStatus.SKEWED
            )
            return if (setOf(*proceedWithNo).contains(verificationStatus))
                VerificationStatus.CAN_BE_PROCESSED else verificationStatus
        }
    }
}
