/*
 * Turns sign-in session data and the sign-in controller's state into an analytics payload named
 * "signIn". The companion factories build the data class, and toMap flattens it into name/value
 * pairs. Each map key comes from a property reference, so renaming a property also renames the key
 * that is reported.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.signin.SignInControllerState
import com.selviren.mobile.sdk.core.signin.SignInSessionData

internal data class SignInPayload(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val state: SignInControllerState?,
) : AnalyticsPayload {
    override val type = "signIn"
    /**
     * All seven keys are always present, and missing values map to null. The state is reported by
     * its stateName instead of the object itself, so a null state gives a null value.
     */
    override fun toMap() =
        mutableMapOf(
            ::clientId.name to clientId,
            ::scope.name to scope,
            ::market.name to market,
            ::locale.name to locale,
            ::redirectUri.name to redirectUri,
            ::funnelId.name to funnelId,
            ::state.name to state?.stateName
        )

    internal companion object {
        // A null sessionData nulls all six session fields, but the given state is still kept, so
        // the payload can report a state even without a session.
        fun fromSessionData(
            sessionData: SignInSessionData?,
            state: SignInControllerState?
        ): SignInPayload =
            SignInPayload(
                clientId = sessionData?.clientId,
                scope = sessionData?.scope,
                market = sessionData?.market,
                locale = sessionData?.locale,
                redirectUri = sessionData?.redirectUri,
                funnelId = sessionData?.funnelId,
                state = state
            )

        // Copies each argument straight into the constructor with no defaults or changes.
        @Suppress("unused")
        fun create(
            clientId: String?,
            scope: String?,
            market: String?,
            locale: String?,
            redirectUri: String?,
            funnelId: String?,
            state: SignInControllerState?,
        ): SignInPayload = SignInPayload(
            clientId = clientId,
            scope = scope,
            market = market,
            locale = locale,
            redirectUri = redirectUri,
            funnelId = funnelId,
            state = state
        )
    }
}
