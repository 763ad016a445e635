/*
 * Defines each capture screen kind with its own view finder aspect ratio and error animation
 * resource, and maps each kind to the core DocumentType. Every constant overrides both abstract
 * methods, so a new constant must supply both values, and the exhaustive when in the companion
 * must map it too.
 */
package com.ixvilix.valnoTo.sdk.captureStates

import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.valnoTo.sdk.R

enum class CaptureUiType {
    /**
     * Front and back share one ratio and one animation and map to the same DRIVERS_LICENSE below,
     * so only the constant itself tells the sides apart.
     */
    DOCUMENT_FRONT {
        override fun viewFinderRatio(): Float = 0.6306075f
        override fun errorAnimationId(): Int = R.raw.anim_id_error_state
    },
    DOCUMENT_BACK {
        override fun viewFinderRatio(): Float = 0.6306075f
        override fun errorAnimationId(): Int = R.raw.anim_id_error_state
    },
    /**
     * The three passport-like kinds share one ratio and one animation, and they are the set
     * isPassportVariant checks.
     */
    PASSPORT {
        override fun viewFinderRatio(): Float = 0.704f
        override fun errorAnimationId(): Int = R.raw.anim_passport_error_state
    },
    VISA {
        override fun viewFinderRatio(): Float = 0.704f
        override fun errorAnimationId(): Int = R.raw.anim_passport_error_state
    },
    TRAVEL_DOCUMENT {
        override fun viewFinderRatio(): Float = 0.704f
        override fun errorAnimationId(): Int = R.raw.anim_passport_error_state
    },
    SELFIE {
        // A ratio of 1.0 gives a square view finder.
        override fun viewFinderRatio(): Float = 1.0f
        override fun errorAnimationId(): Int = R.raw.selfie_error_state
    };

    abstract fun errorAnimationId(): Int

    /**
     * Provides the aspect ratio of the view finder for each capture type.
     */
    abstract fun viewFinderRatio(): Float

    companion object {
        /**
         * Returns null only for SELFIE.
         */
        fun getDocumentTypeForCore(captureUiType: CaptureUiType): DocumentType? {
            return when (captureUiType) {
                DOCUMENT_FRONT -> DocumentType.DRIVERS_LICENSE
                DOCUMENT_BACK -> DocumentType.DRIVERS_LICENSE
                PASSPORT -> DocumentType.PASSPORT
                VISA -> DocumentType.VISA
                TRAVEL_DOCUMENT -> DocumentType.TRAVEL_DOCUMENT
                SELFIE -> null
            }
        }

        fun isPassportVariant(captureUiType: CaptureUiType): Boolean {
            // Builds a three-item list on each call and checks membership, so VISA and
            // TRAVEL_DOCUMENT count as passport variants as well.
            return captureUiType in listOf(PASSPORT, VISA, TRAVEL_DOCUMENT)
        }
    }
}
