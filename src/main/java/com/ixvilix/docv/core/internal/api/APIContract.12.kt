/*
 * Collects the serializable shapes exchanged with the transaction API, nested under object paths
 * such as Transaction.Submit.Response. A Request passes its source and device strings through
 * replaceUncommonString when it is constructed.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

internal object APIContract {
    object Transaction {
        @Serializable
        internal data class Request(
            val locale: String,
            var source: String,
            var deviceModel: String,
            var deviceManufacturer: String,
            var deviceSoftware: String,
        ) {
            /**
             * Passes the device and source strings through [replaceUncommonString] before they are used in the request.
             * @see replaceUncommonString
             */
            init {
                // Only the four var fields are reassigned here; locale is a val and keeps the
                // value it was given.
                source = replaceUncommonString(source)
                deviceModel = replaceUncommonString(deviceModel)
                deviceManufacturer = replaceUncommonString(deviceManufacturer)
                deviceSoftware = replaceUncommonString(deviceSoftware)
            }
        }

        @Serializable
        internal enum class Status {
            ACCEPTED, DECLINED, REVIEW, ERROR
        }

        object Submit {
            @Serializable
            internal data class Response(val transactionId: String)
        }
    }
}
