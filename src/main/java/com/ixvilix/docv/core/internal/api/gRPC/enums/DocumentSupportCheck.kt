/*
 * Decodes an integer document-support code into declined, accepted or unspecified. When the code
 * matches no entry, it logs at debug level and returns unspecified.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class DocumentSupportCheck(override val value: Int) : IDetectionType {
    DOCUMENT_SUPPORT_CHECK_UNSPECIFIED(0),
    DOCUMENT_SUPPORT_CHECK_DECLINED(1),
    DOCUMENT_SUPPORT_CHECK_ACCEPTED (2);

    /**
     * Only code 1 is declined, and an unspecified result reads false here just as accepted does.
     */
    val isDeclined: Boolean
        get() = this == DOCUMENT_SUPPORT_CHECK_DECLINED

    companion object {
        fun fromInt(value: Int): DocumentSupportCheck {
            val enum = entries.find { it.value == value }
            return if (enum != null) {
                enum
            } else {
                Injection.External.get(ILogger::class).debug { "Document Support Type not found." }
                DOCUMENT_SUPPORT_CHECK_UNSPECIFIED
            }
        }
    }
}
