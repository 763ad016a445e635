/*
 * Declares kotlinx.serialization data classes nested under Auth, separating the initial grant
 * request from the refresh request and its token response.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

// Holds the serializable request and response models for token refresh and authentication.
internal object APIContract {

    internal object Auth {
        @Serializable
        internal data class Request(
            val clientId: String,
            val clientVersion: String,
            val grantType: String
        )

        /**
         * Refresh.Request has no clientVersion, unlike Auth.Request, so the two request bodies
         * serialize with different fields.
         */
        internal object Refresh {
            @Serializable
            internal data class Request(
                val clientId: String,
                val grantType: String
            )

            /**
             * expiresIn is an Int, so a decoded value outside Int range fails deserialization.
             */
            @Serializable
            internal data class Response(
                val accessToken: String,
                val tokenType: String,
                val expiresIn: Int
            )
        }
    }

}
