/*
 * Records how a sign-in redirect ended as a "signInRedirect" analytics payload. Each factory fills
 * only its own fields and nulls the rest, so a payload carries a state, an error pair, or a
 * redirect URI.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInRedirectPayload(
    val state: String?,
    val error: String?,
    val errorDescription: String?,
    val redirectUri: String?,
) : AnalyticsPayload {
    override val type = "signInRedirect"
    /**
     * Always emits all four keys, with null for the fields the chosen factory left unset.
     */
    override fun toMap() =
        mutableMapOf(
            ::state.name to state,
            ::error.name to error,
            ::errorDescription.name to errorDescription,
            ::redirectUri.name to redirectUri
        )

    internal companion object {
        fun ofState(state: String?): SignInRedirectPayload =
            SignInRedirectPayload(
                state = state,
                error = null,
                errorDescription = null,
                redirectUri = null
            )

        // The error and its description are kept together, and either may be null.
        fun ofError(error: String?, errorDescription: String?): SignInRedirectPayload =
            SignInRedirectPayload(
                state = null,
                error = error,
                errorDescription = errorDescription,
                redirectUri = null
            )

        fun ofRedirectUri(redirectUri: String?): SignInRedirectPayload =
            SignInRedirectPayload(
                state = null,
                error = null,
                errorDescription = null,
                redirectUri = redirectUri
            )
    }
}
