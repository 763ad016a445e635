/*
 * Turns an integer expiration-check code into an enum constant so callers can ask isExpired.
 * Unknown codes decode to the unspecified constant after a debug log and never throw.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class DocumentExpirationCheck(override val value: Int) : IDetectionType {
    DOCUMENT_EXPIRATION_CHECK_UNSPECIFIED(0),
    DOCUMENT_EXPIRATION_CHECK_EXPIRED(1),
    DOCUMENT_EXPIRATION_CHECK_VALID (2);

    /**
     * Unspecified reads as not expired, so only an explicit code 1 marks the document expired.
     */
    val isExpired: Boolean
        get() = this == DOCUMENT_EXPIRATION_CHECK_EXPIRED

    companion object {
        fun fromInt(value: Int): DocumentExpirationCheck {
            val enum = entries.find { it.value == value }
            return if (enum != null) {
                enum
            } else {
                Injection.External.get(ILogger::class).debug { "Document Expiration Type not found." }
                DOCUMENT_EXPIRATION_CHECK_UNSPECIFIED
            }
        }
    }
}
