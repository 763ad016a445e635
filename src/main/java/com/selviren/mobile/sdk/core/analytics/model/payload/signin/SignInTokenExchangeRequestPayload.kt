/*
 * Holds a token-exchange request as a "signInTokenExchangeRequest" analytics payload. It reports
 * the grant type and redirect URI under their property names, and either may be null.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInTokenExchangeRequestPayload(
    val grantType: String?,
    val redirectUri: String?,
) : AnalyticsPayload {
    override val type = "signInTokenExchangeRequest"
    override fun toMap() =
        mutableMapOf(
            ::grantType.name to grantType,
            ::redirectUri.name to redirectUri
        )
}
