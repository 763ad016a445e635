/*
 * Declares the serializable shapes for authentication calls: a token response, and a verify
 * request that carries a code verifier, device details and the SDK version. The request uses the
 * nested platform enum.
 */
package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.Serializable

@Suppress("unused")
internal object APIContract {
    internal object Auth {
        @Serializable
        data class Response(
            val accessToken: String,
            val refreshToken: String,
            val tokenType: String,
            val expiresIn: Int,
        )
        internal object Verify {
            /**
             * Every field is non-null and has no default, so each must be supplied when building
             * or decoding a request.
             */
            @Serializable
            data class Request(
                val codeVerifier: String,
                val platform: Device.Platform,
                val deviceModel: String,
                val deviceManufacturer: String,
                val deviceSoftware: String,
                val deviceLocale: String,
                val sdkVersion: String
            )
        }
    }

    internal object Device {
        /**
         * kotlinx.serialization encodes each constant by its name by default, so renaming a
         * constant changes the value sent.
         */
        @Serializable
        enum class Platform { Android, iOS }
    }

}
