/*
 * Decodes an integer selfie-detection code into detected or unspecified through two decoders.
 * fromInt matches the stored codes, while fromIntAsBoolean treats the integer as a flag.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.api.gRPC.IDetectionType
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class SelfieDetection(override val value: Int) : IDetectionType {
        SELFIE_UNSPECIFIED(0),
        SELFIE_DETECTED(1);

        companion object {

            fun fromInt(value: Int): SelfieDetection {
                // An unmatched code such as 2 is logged at debug level and returns
                // SELFIE_UNSPECIFIED.
                val detectionType = entries.find { it.value == value }
                return if (detectionType != null) {
                    detectionType
                } else {
                    Injection.External.get(ILogger::class).debug { "Selfie Detection type not found." }
                    SELFIE_UNSPECIFIED
                }
            }

            // 0 counts as detected, any other value as unspecified
            fun fromIntAsBoolean(value: Int): SelfieDetection {
                // For the same input this is the opposite of fromInt: fromIntAsBoolean(1) gives
                // SELFIE_UNSPECIFIED while fromInt(1) gives SELFIE_DETECTED.
                return if (value == 0) {
                    SELFIE_DETECTED
                } else {
                    SELFIE_UNSPECIFIED
                }
            }
        }
}
