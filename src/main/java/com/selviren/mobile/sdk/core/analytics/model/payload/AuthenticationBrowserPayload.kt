/*
 * Builds the "authenticationBrowser" analytics payload. create captures the given url together
 * with the current feature-support flag from HandshakeFeatures and the redirect URI from
 * IntentUtils, and toMap flattens all three into a string map.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import com.selviren.mobile.sdk.core.natives.HandshakeFeatures
import com.selviren.mobile.sdk.core.util.platform.IntentUtils

/**
 * The private constructor means instances come only from create, so the flag and redirect URI are
 * read when the payload is built.
 */
internal class AuthenticationBrowserPayload private constructor(
    val url: String?,
    val authenticationBrowserSupported: Boolean,
    val redirectUri: String?
) : AnalyticsPayload {
    override val type: String =
        "authenticationBrowser"

    /**
     * Unlike ActivityPayload, a null url or redirectUri is kept as a null value under its key, and
     * the boolean is written as "true" or "false".
     */
    override fun toMap(): MutableMap<String, String?> =
        mutableMapOf(
            UrlKey to url,
            IsAuthenticationBrowserSupportedKey to authenticationBrowserSupported.toString(),
            AuthenticationBrowserRedirectUriKey to redirectUri
        )

    internal companion object {
        private const val UrlKey = "url"
        private const val IsAuthenticationBrowserSupportedKey = "isAuthenticationBrowserSupported"
        private const val AuthenticationBrowserRedirectUriKey = "authenticationBrowserRedirectUri"

        /**
         * Builds an AuthenticationBrowserPayload object.
         */
        fun create(url: String?) = AuthenticationBrowserPayload(
            url = url,
            authenticationBrowserSupported = HandshakeFeatures.isAuthenticationBrowserFeatureSupported(),
            redirectUri = IntentUtils.getAuthenticationBrowserRedirectUri()
        )
    }
}
