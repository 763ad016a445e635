/*
 * Describes an identity provider configuration as a signInIdpConfiguration analytics payload. Two
 * factories build it: fromEndpoint when only the configuration URL is known, and fromConfiguration
 * once a SignInConfiguration is available. toMap then flattens the four fields under their
 * property names.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.io.signin.model.SignInConfiguration

/**
 * Analytics payload describing an identity provider configuration and the endpoint it was loaded from.
 */
internal data class SignInIdpConfigurationPayload(
    val configurationEndpoint: String?,
    val authEndpoint: String?,
    val tokenEndpoint: String?,
    val issuer: String?
) : AnalyticsPayload {

    override val type: String = "signInIdpConfiguration"

    override fun toMap(): Map<String, String?> {
        return mutableMapOf<String, String?>().apply {
            put("configurationEndpoint", configurationEndpoint)
            put("authEndpoint", authEndpoint)
            put("tokenEndpoint", tokenEndpoint)
            put("issuer", issuer)
        }
    }

    companion object {
        /**
         * Only the configuration endpoint is set. The other three fields stay null, so their map
         * entries are null.
         */
        fun fromEndpoint(endpoint: String?): SignInIdpConfigurationPayload {
            return SignInIdpConfigurationPayload(
                configurationEndpoint = endpoint,
                authEndpoint = null,
                tokenEndpoint = null,
                issuer = null
            )
        }

        /**
         * Copies the authorization endpoint, token endpoint and issuer from the configuration. A
         * null configuration gives the same result as fromEndpoint.
         */
        fun fromConfiguration(
            endpoint: String?,
            configuration: SignInConfiguration?
        ): SignInIdpConfigurationPayload {
            return SignInIdpConfigurationPayload(
                configurationEndpoint = endpoint,
                authEndpoint = configuration?.authorizationEndpoint,
                tokenEndpoint = configuration?.tokenEndpoint,
                issuer = configuration?.issuer
            )
        }
    }
}
