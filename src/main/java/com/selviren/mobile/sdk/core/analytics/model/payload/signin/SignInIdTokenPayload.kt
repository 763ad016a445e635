/*
 * Summarizes a sign-in ID token's audience, issuer, expiry and auth time as a signInIdToken
 * analytics payload. fromIdToken converts the token's values to strings, and toMap then exposes
 * them.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.io.signin.model.SignInIdToken

/**
 * Analytics payload describing the claims of a sign-in ID token.
 */
internal data class SignInIdTokenPayload(
    val audience: String?,
    val issuer: String?,
    val expiresIn: String?,
    val authTime: String?
) : AnalyticsPayload {

    override val type: String = "signInIdToken"

    override fun toMap(): Map<String, String?> {
        return mutableMapOf<String, String?>().apply {
            put("audience", audience)
            put("issuer", issuer)
            put("expiresIn", expiresIn)
            put("authTime", authTime)
        }
    }

    companion object {
        /**
         * Audiences are joined with commas, so a list of "a" and "b" becomes "a,b". Numeric claims
         * become text through toString, and a null token leaves every field null.
         */
        fun fromIdToken(idToken: SignInIdToken?): SignInIdTokenPayload {
            return SignInIdTokenPayload(
                audience = idToken?.audienceList()?.joinToString(","),
                issuer = idToken?.issuer,
                expiresIn = idToken?.expiresIn?.toString(),
                authTime = idToken?.authTime?.toString()
            )
        }
    }
}
