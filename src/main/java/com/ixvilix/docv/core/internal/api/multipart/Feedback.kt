/*
 * Maps a text label to an image-source enum and defines the serializable quality-check result the
 * feedback endpoint returns. The empty factory gives a neutral result keyed by the image id.
 */
package com.ixvilix.docv.core.internal.api.multipart

import kotlinx.serialization.Serializable

object Feedback {

    /**
     * Matching ignores case, so "Front" and "BACK" both match; any other text falls back to ANY.
     */
    fun sourceFromString(value: String) = when {
        value.equals("front", ignoreCase = true) -> DOCUMENT_IMAGE_SOURCE.FRONT
        value.equals("back", ignoreCase = true) -> DOCUMENT_IMAGE_SOURCE.BACK
        else -> DOCUMENT_IMAGE_SOURCE.ANY
    }

    enum class DOCUMENT_IMAGE_SOURCE {
        ANY, FRONT, BACK
    }

    @Serializable
    data class DocumentQualityCheck(
        val imageId: String,
        val hasDetection: Boolean,
        val requiresBack: Boolean,
        val isPassport: Boolean,
        val hasBlur: Boolean
    ) {
        companion object {
            /**
             * Sets every flag to false, and MultiPartClient returns it when the upload gets a
             * non-success status.
             */
            fun empty(imageId: String) =
                DocumentQualityCheck(
                    imageId = imageId,
                    hasDetection = false,
                    requiresBack = false,
                    isPassport = false,
                    hasBlur = false
                )
        }
    }

}
