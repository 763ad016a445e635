/*
 * Maps the integer wire codes for a back-image requirement to enum constants, and falls back to
 * the unspecified constant for unknown codes. Callers decode with fromInt and then test isRequired
 * or isUnspecified.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class BackImageRequirement(override val value: Int) : IDetectionType {
    BACK_IMAGE_REQUIREMENT_UNSPECIFIED(0),
    BACK_IMAGE_REQUIREMENT_NOT_REQUIRED(1),
    BACK_IMAGE_REQUIREMENT_REQUIRED(2);

    /**
     * Only code 2 counts as required, so both unspecified and not-required read false.
     */
    val isRequired: Boolean
        get() = this == BACK_IMAGE_REQUIREMENT_REQUIRED

    val isUnspecified: Boolean
        get() = this == BACK_IMAGE_REQUIREMENT_UNSPECIFIED

    companion object {
        fun fromInt(value: Int): BackImageRequirement {
            val enum = entries.find { it.value == value }
            return if (enum != null) {
                enum
            } else {
                Injection.External.get(ILogger::class).debug { "Back Image Requirement not found." }
                BACK_IMAGE_REQUIREMENT_UNSPECIFIED
            }
        }
    }
}
