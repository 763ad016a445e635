/*
 * Groups kotlinx.serialization data shapes for handover calls as objects nested in one internal
 * container, so each call's types are reached by a qualified path such as
 * APIContract.Handover.SMS.Request.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

internal class APIContract {
    // DTOs for Handover
    internal object Handover {
        // Request and response for sending a link by text message, and the errors a send can report
        internal object SMS {
            @Serializable
            internal data class Request(
                val phoneNumber: String, val linkToSend: String
            )

            /**
             * The error and errorIndex fields default to null, so a reply without them still
             * decodes, but message is required.
             */
            @Serializable
            internal data class Response(
                val error: ERROR? = null, val errorIndex: Int? = null, val message: String
            )

            @Serializable
            enum class ERROR {
                UNKNOWN,
                INVALID_FORMAT,
                INVALID_COUNTRY,
                INVALID_TYPE,
                CANNOT_SEND;
            }
        }
    }

}
