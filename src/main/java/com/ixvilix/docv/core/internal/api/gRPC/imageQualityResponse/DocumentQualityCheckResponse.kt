/*
 * Models one per-image document quality result and turns it into feedback for the capture UI. Each
 * check is a QualityCheck value. detectionType and feedbackIsAcceptable derive from those checks
 * through passedQuality. toIxvilixImageFeedback packs the derived values with the raw checks into
 * a IxvilixImageFeedback. The companion mock fills every check and detail by coin flip under a
 * fresh UUID image id.
 */
package com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse

import com.ixvilix.docv.core.internal.api.gRPC.IImageQualityResponse
import com.ixvilix.docv.core.internal.api.gRPC.enums.QualityCheck
import com.ixvilix.docv.core.internal.uuid.UUID
import com.ixvilix.docv.core.internal.uuid.get
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import kotlin.random.Random

data class DocumentQualityCheckResponse (
    val imageId: String,
    val documentDetected: QualityCheck,
    val documentDetectionDetail: DocumentDetectionDetail,
    val hasBlur: QualityCheck,
    val hasGlare: QualityCheck,
    val tooClose: QualityCheck,
    val tooFar: QualityCheck,
    ) : IImageQualityResponse {

    /**
     * Only a passed documentDetected check lets isPassport matter: passed with isPassport true
     * gives PASSPORT, passed with false gives DOCUMENT, and a failed check gives NO_DETECTION
     * whatever isPassport holds.
     */
    override val detectionType: DetectionType
        get() {
            if (passedQuality(documentDetected)) {
                return if (documentDetectionDetail.isPassport)
                    DetectionType.PASSPORT
                else
                    DetectionType.DOCUMENT
            }
            return DetectionType.NO_DETECTION
        }

    /**
     * True only when detection, both distance checks and blur all pass; hasGlare is not consulted,
     * so a response failing only glare still counts as acceptable.
     */
    val feedbackIsAcceptable: Boolean
        get() = arrayOf(
            documentDetected,
            tooFar,
            tooClose,
            hasBlur
        ).all { passedQuality(it) }


    /**
     * Arguments are positional and must follow IxvilixImageFeedback's constructor order. The blur
     * flag negates a pass, while the distance flags use failedQuality directly.
     */
    override fun toIxvilixImageFeedback(): IxvilixImageFeedback =
        IxvilixImageFeedback(
            imageId,
            feedbackIsAcceptable,
            !passedQuality(hasBlur),
            false,
            passedQuality(documentDetected),
            detectionType,
            documentDetectionDetail.requiresBack,
            failedQuality(tooClose),
            failedQuality(tooFar)
        )

    companion object {
        fun mock(): DocumentQualityCheckResponse =
            DocumentQualityCheckResponse(
                imageId = UUID.get(),
                documentDetected = if (Random.nextBoolean()) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED,
                documentDetectionDetail = DocumentDetectionDetail(
                    requiresBack = Random.nextBoolean(),
                    isPassport = Random.nextBoolean()
                ),
                hasBlur = if (Random.nextBoolean()) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED,
                hasGlare = if (Random.nextBoolean()) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED,
                tooClose = if (Random.nextBoolean()) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED,
                tooFar = if (Random.nextBoolean()) QualityCheck.QUALITY_CHECK_PASSED else QualityCheck.QUALITY_CHECK_FAILED
            )
    }
}
