/*
 * Holds quality feedback for one captured image, maps it to an API step type and a session image
 * type, and serialises it to JSON. Both mappings follow one rule: a selfie flag or biometric
 * detection gives selfie, and a passport gives front. Any other or missing detection gives front
 * until the injected image manager holds an accepted front image id, and back after that.
 */
package com.ixvilix.valnoTo.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.SessionImageType
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class IxvilixImageFeedback(val imageId: String, var hasAcceptableQuality: Boolean = true, var hasBlur: Boolean = false, var hasGlare: Boolean = false, var hasDetection: Boolean = false, val detectionType: DetectionType?, val requiresBackCapture: Boolean = false, val tooClose: Boolean = false, val tooFar: Boolean = false) {
    /**
     * A true selfie argument overrides detectionType entirely.
     */
    fun getApiStepType(selfie: Boolean = false): APIContract.Step.Type = when {
        selfie -> APIContract.Step.Type.SELFIE
        else -> when (detectionType) {
            DetectionType.BIOMETRIC_SELFIE -> APIContract.Step.Type.SELFIE
            DetectionType.PASSPORT -> APIContract.Step.Type.DOCUMENT_FRONT
            // Front or back depends on whether a front image has already been accepted
            DetectionType.DOCUMENT, DetectionType.NO_DETECTION, null -> when (Injection.External.get(IImageManager::class).acceptedFrontImageId) {
                null -> APIContract.Step.Type.DOCUMENT_FRONT
                else -> APIContract.Step.Type.DOCUMENT_BACK
            }
        }

    }

    fun getSessionImageType(selfie: Boolean = false): SessionImageType = when {
        selfie -> SessionImageType.SELFIE
        else -> when (detectionType) {
            DetectionType.BIOMETRIC_SELFIE -> SessionImageType.SELFIE
            DetectionType.PASSPORT -> SessionImageType.DOCUMENT_FRONT
            // Mirrors the branch in getApiStepType, so both report back once a front image has
            // been accepted.
            DetectionType.DOCUMENT, DetectionType.NO_DETECTION, null -> when (Injection.External.get(IImageManager::class).acceptedFrontImageId) {
                null -> SessionImageType.DOCUMENT_FRONT
                else -> SessionImageType.DOCUMENT_BACK
            }
        }

    }

    /**
     * encodeDefaults keeps fields still at their defaults, such as hasBlur = false, in the output.
     */
    fun toJsonString() = Json { encodeDefaults = true }.encodeToString(this)
}
