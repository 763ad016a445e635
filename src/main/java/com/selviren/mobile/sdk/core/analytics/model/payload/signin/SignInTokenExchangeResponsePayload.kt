/*
 * Condenses a sign-in token into a "signInTokenExchangeResponse" analytics payload that holds only
 * its type, scope and expiry.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInTokenExchangeResponsePayload(
    val tokenType: String?,
    val scope: String?,
    val expiresIn: String?,
) : AnalyticsPayload {
    override val type = "signInTokenExchangeResponse"
    override fun toMap() =
        mutableMapOf(
            ::tokenType.name to tokenType,
            ::scope.name to scope,
            ::expiresIn.name to expiresIn
        )

    internal companion object {
        // A null token still gives a payload, with all three values null. The expiresIn string is
        // passed through as it is, without being parsed.
        fun fromToken(token: KlarnaSignInToken?): SignInTokenExchangeResponsePayload =
            SignInTokenExchangeResponsePayload(
                tokenType = token?.tokenType,
                scope = token?.scope,
                expiresIn = token?.expiresIn,
            )
    }
}
