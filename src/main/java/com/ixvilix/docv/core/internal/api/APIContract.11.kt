/*
 * Defines the serializable shapes for steps: a response with a step id and status, an update
 * request carrying only a status, and the step status and type values.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

internal object APIContract {
    object Step {
        /**
         * Status is encoded and decoded by constant name, so a status string with no matching
         * constant fails decoding under default Json settings.
         */
        @Serializable
        data class Response(
            val stepId: String,
            val status: Status,
        )

        object Update {
            /**
             * The body holds only the new status, so the step id must be sent outside it.
             */
            @Serializable
            data class Request(
                val status: Status,
            )
        }

        @Serializable
        enum class Status {
            NOT_STARTED,
            STARTED,
            SUSPENDED,
            TERMINATED,
            CANCELED,
            COMPLETED,
            INVALID,
            ERROR,
            RESTARTED,
        }

        @Serializable
        enum class Type {
            INITIALIZATION,
            INTRODUCTION,
            BIOMETRIC_POLICY,
            DOCUMENT_SELECT,
            OTHER_DOCUMENT_SELECT,
            COUNTRY_SELECT,
            JURISDICTION_SELECT,
            DOCUMENT_INSTRUCTION,
            DOCUMENT_FRONT,
            DOCUMENT_BACK,
            SELFIE_INSTRUCTION,
            SELFIE,
            VERIFICATION,
            DONE,
            DESKTOP_TO_MOBILE,
            CAMERA_DENIED,
            ERROR,
            NONE,
        }
    }
}
