/*
 * Gives image-quality response types a common conversion to IxvilixImageFeedback, plus default
 * helpers that classify check and detection enum values.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentDetection
import com.ixvilix.docv.core.internal.api.gRPC.enums.QualityCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.SelfieDetection
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback

interface IImageQualityResponse {
    fun toIxvilixImageFeedback(): IxvilixImageFeedback

    /**
     * passedQuality and failedQuality each match exactly one value, so any other QualityCheck
     * value counts as neither passed nor failed.
     */
    fun passedQuality(field: QualityCheck): Boolean {
        return field == QualityCheck.QUALITY_CHECK_PASSED
    }

    fun failedQuality(field: QualityCheck): Boolean {
        return field == QualityCheck.QUALITY_CHECK_FAILED
    }

    fun passedDetection(field: DetectionType): Boolean {
        return field != DetectionType.NO_DETECTION
    }

    /**
     * Either document side counts as a detection; every other DocumentDetection value does not.
     */
    fun passedDocDetection(field: DocumentDetection): Boolean {
        return field == DocumentDetection.DOCUMENT_FRONT || field == DocumentDetection.DOCUMENT_BACK
    }
    fun passedSelfieDetection(field: SelfieDetection) : Boolean {
        return field == SelfieDetection.SELFIE_DETECTED
    }

    val detectionType: DetectionType
}
