/*
 * Records a sign-in authorization request's redirect URI, state, response type and challenge
 * method as an analytics payload.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * Analytics payload describing the parameters of a sign-in authorization request.
 */
internal data class SignInAuthPayload(
    val redirectUri: String?,
    val state: String?,
    val responseType: String?,
    val challengeMethod: String?
) : AnalyticsPayload {

    override val type: String = "signInAuth"

    /**
     * Keys match the property names, and null fields stay in the map as null values instead of
     * being dropped.
     */
    override fun toMap(): Map<String, String?> {
        return mutableMapOf<String, String?>().apply {
            put("redirectUri", redirectUri)
            put("state", state)
            put("responseType", responseType)
            put("challengeMethod", challengeMethod)
        }
    }
}
