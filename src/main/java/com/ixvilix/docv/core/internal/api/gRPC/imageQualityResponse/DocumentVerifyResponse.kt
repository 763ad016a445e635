/*
 * Holds a document verification result and reduces it to one success verdict for the
 * ImageVerifyResponse contract.
 */
package com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse

import com.ixvilix.docv.core.internal.api.gRPC.ImageVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.enums.BackImageRequirement
import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentExpirationCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.DocumentSupportCheck
import com.ixvilix.docv.core.internal.api.gRPC.enums.ResultCheck

data class DocumentVerifyResponse (
    val classifiedDocument: Boolean,
    val supportedDocumentCheck: DocumentSupportCheck,
    val documentExpirationCheck: DocumentExpirationCheck,
    val backImageRequirement: BackImageRequirement,
    val documentTypeAccepted: ResultCheck,
    val documentCountryAccepted: ResultCheck,
    val documentJurisdictionAccepted: ResultCheck,
    val documentDetected: ResultCheck,
    val blur: ResultCheck,
    val glare: ResultCheck,
    val skewed: ResultCheck,
    val bright: ResultCheck,
    val imageIds: List<String>,
    ) : ImageVerifyResponse {
    /**
     * Needs a classified document whose support check isn't declined and whose expiration check
     * isn't expired; the accepted-type, country, jurisdiction and image-quality fields play no
     * part.
     */
    fun isAccepted(): Boolean {
        return classifiedDocument &&
                !supportedDocumentCheck.isDeclined &&
                !documentExpirationCheck.isExpired
    }

    /**
     * Counts declined results among glare, skew, brightness and blur: glare plus blur declined
     * gives true, blur alone gives false.
     */
    fun hasMultipleDeclinedImageQualityCheck(): Boolean {
        return listOf(glare, skewed, bright, blur).count { it.isDeclined } > 1
    }

    /**
     * Success is exactly isAccepted, so image-quality checks never affect it.
     */
    override fun verifySuccess(): Boolean = isAccepted()

}
