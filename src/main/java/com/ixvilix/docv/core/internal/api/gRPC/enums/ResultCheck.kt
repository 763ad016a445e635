/*
 * Maps an integer result-check code to declined, accepted or unspecified, with isDeclined and
 * isUnspecified as the checks callers use.
 */
package com.ixvilix.docv.core.internal.api.gRPC.enums

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

enum class ResultCheck(val value: Int) {
    RESULT_CHECK_UNSPECIFIED(0),
    RESULT_CHECK_DECLINED(1),
    RESULT_CHECK_ACCEPTED(2);

    val isDeclined: Boolean
        get() = this == RESULT_CHECK_DECLINED

    val isUnspecified: Boolean
        get() = this == RESULT_CHECK_UNSPECIFIED

    companion object {
        fun fromInt(value: Int): ResultCheck {
            // Unknown codes such as 5 are logged at debug level and become
            // RESULT_CHECK_UNSPECIFIED, so isUnspecified also covers unrecognised input.
            val resultCheck = entries.find { it.value == value }
            return if (resultCheck != null) {
                resultCheck
            } else {
                Injection.External.get(ILogger::class).debug { "Result check not found." }
                RESULT_CHECK_UNSPECIFIED
            }
        }
    }
}
