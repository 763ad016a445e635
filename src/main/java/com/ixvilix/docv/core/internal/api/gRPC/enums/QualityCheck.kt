/*
 * Decodes an integer quality-check code into passed, failed or unspecified, using two decoders
 * that read the same integer differently. Unlike most of the sibling enums, it does not implement
 * IDetectionType.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class QualityCheck(val value: Int) {
    QUALITY_CHECK_UNSPECIFIED(0),
    QUALITY_CHECK_FAILED(1),
    QUALITY_CHECK_PASSED (2);

    val isPassed: Boolean
        get() = this == QUALITY_CHECK_PASSED

    companion object {
        fun fromInt(value: Int): QualityCheck {
            val enum = entries.find { it.value == value }
            return if (enum != null) {
                enum
            } else {
                Injection.External.get(ILogger::class).debug { "Quality Check Type not found." }
                QUALITY_CHECK_UNSPECIFIED
            }
        }

        // 0 counts as passed, any other value as failed
        fun fromIntAsBoolean(value: Int): QualityCheck {
            // This mapping ignores the enum codes: fromIntAsBoolean(2) gives QUALITY_CHECK_FAILED
            // while fromInt(2) gives QUALITY_CHECK_PASSED, and it never yields unspecified.
            return if (value == 0) {
                QUALITY_CHECK_PASSED
            } else {
                QUALITY_CHECK_FAILED
            }
        }
    }
}
