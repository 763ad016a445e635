/*
 * Holds a single, possibly null tokenization identifier as a "signInTokenization" analytics
 * payload, keyed by its property name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInTokenizationPayload(
    val tokenizationId: String?,
) : AnalyticsPayload {
    override val type = "signInTokenization"
    override fun toMap() =
        mutableMapOf(
            ::tokenizationId.name to tokenizationId
        )
}
