/*
 * Decodes an integer document-detection code into the side or kind of document that was seen, with
 * the code carried through IDetectionType.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class DocumentDetection(override val value: Int) : IDetectionType{
    DOCUMENT_UNSPECIFIED(value = 0),
    DOCUMENT_FRONT(value = 1),
    DOCUMENT_BACK(value = 2),
    DOCUMENT_PASSPORT(value = 3);

    companion object {
        fun fromInt(value: Int): DocumentDetection {
            // Searches the four entries in turn; an unknown code such as 7 is logged at debug
            // level and returns DOCUMENT_UNSPECIFIED instead of throwing.
            val detectionType = entries.find { it.value == value }
            return if (detectionType != null) {
                detectionType
            } else {
                Injection.External.get(ILogger::class).debug { "Document Detection Type not found." }
                DOCUMENT_UNSPECIFIED
            }
        }
    }
}
