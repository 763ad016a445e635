/*
 * Lists the capture modes, each giving a viewfinder ratio, and maps between them and API step
 * types, document types, detector results and integer codes. The step type depends on the passed
 * detection type and on whether the injected image manager already holds an accepted front image.
 */
package com.ixvilix.valnoTo.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentDetection
import com.ixvilix.docv.core.internal.api.gRPC.enums.SelfieDetection
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.IImageManager

enum class DetectionType {
    DOCUMENT {
        override fun viewFinderRatioForCapture(): Float {
            return 0.704F
        }
    },
    PASSPORT {
        override fun viewFinderRatioForCapture(): Float {
            return 0.704F
        }
    },
    BIOMETRIC_SELFIE {
        override fun viewFinderRatioForCapture(): Float {
            return 1F
        }
    },
    NO_DETECTION {
        override fun viewFinderRatioForCapture(): Float {
            return 0F
        }
    };

    abstract fun viewFinderRatioForCapture() : Float
    /**
     * Ignores the receiver and decides from configDetectionType alone: selfie gives SELFIE;
     * otherwise DOCUMENT_BACK once acceptedFrontImageId is non-null, else DOCUMENT_FRONT. For
     * example, a PASSPORT config with no accepted front yields DOCUMENT_FRONT.
     */
    fun getStepType(configDetectionType: DetectionType): APIContract.Step.Type {
        // Resolves IImageManager from Injection.External on every call, so it must be registered
        // before this runs.
        return if (configDetectionType == BIOMETRIC_SELFIE) APIContract.Step.Type.SELFIE else Injection.External.get<IImageManager>().acceptedFrontImageId?.let { APIContract.Step.Type.DOCUMENT_BACK } ?: APIContract.Step.Type.DOCUMENT_FRONT
    }

    fun mapToDocumentType(): DocumentType {
        return when (this) {
            DOCUMENT -> DocumentType.ID_CARD
            PASSPORT -> DocumentType.PASSPORT
            BIOMETRIC_SELFIE -> DocumentType.NONE
            NO_DETECTION -> DocumentType.NONE
        }
    }
    companion object{
        /**
         * Checks equality against known detector constants in order; front and back sides both
         * become DOCUMENT, and any unmatched value yields NO_DETECTION.
         */
        fun mapToDetectionType(documentDetected : IDetectionType) : DetectionType{
            return  if(documentDetected == DocumentDetection.DOCUMENT_FRONT)
                DOCUMENT
            else if(documentDetected == DocumentDetection.DOCUMENT_BACK)
                DOCUMENT
            else if(documentDetected == DocumentDetection.DOCUMENT_PASSPORT)
                PASSPORT
            else if(documentDetected == SelfieDetection.SELFIE_DETECTED)
                BIOMETRIC_SELFIE
            else
                NO_DETECTION
        }

        /**
         * Maps 0, 1 and 2 to the first three entries; any other value, including negatives, gives
         * NO_DETECTION.
         */
        fun fromInt(enumValue: Int): DetectionType {
            return when (enumValue) {
                0 -> DOCUMENT
                1 -> PASSPORT
                2 -> BIOMETRIC_SELFIE
                else -> NO_DETECTION
            }
        }
    }

}
