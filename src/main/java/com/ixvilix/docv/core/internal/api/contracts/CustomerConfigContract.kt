/*
 * Serializable data classes form a tree: a response carries two verification flags and accepted
 * document types, each listing regions by country code with jurisdiction strings.
 */
package com.ixvilix.docv.core.internal.api.contracts

import com.ixvilix.docv.core.ui.DocumentType
import kotlinx.serialization.Serializable

object CustomerConfigContract {

    /**
     * No property has a default, so kotlinx.serialization fails to decode input that lacks any of
     * these fields.
     */
    @Serializable
    data class Response(
        val acceptedDocument: List<AcceptedDocumentType>,
        val documentVerification: Boolean,
        val selfieVerification: Boolean,
    )

    @Serializable
    data class AcceptedDocumentType(
        val documentType: DocumentType,
        val regions: List<AcceptedDocumentRegion>,
    )

    @Serializable
    data class AcceptedDocumentRegion(
        val countryCode: String,
        val jurisdictions: List<String>,
    )

}
