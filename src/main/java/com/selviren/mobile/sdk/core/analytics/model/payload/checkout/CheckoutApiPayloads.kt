/*
 * Three payloads, one per checkout view API call, each stored in an event under its type and
 * carrying only the view's instance id, which may be null.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.checkout

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/** The checkout view's API calls, each naming the view's instance. */
class CheckoutApiSetSnippetPayload(private val instanceId: String?) : AnalyticsPayload {
    /**
     * The type is the key in the event's payload map, so a second payload of this type replaces
     * the first.
     */
    override val type: String = "checkoutApiSetSnippet"

    override fun toMap(): Map<String, String?> = mapOf("instanceId" to instanceId)
}

/**
 * Same shape as the set-snippet payload, under its own type.
 */
class CheckoutApiResumePayload(private val instanceId: String?) : AnalyticsPayload {
    override val type: String = "checkoutApiResume"

    override fun toMap(): Map<String, String?> = mapOf("instanceId" to instanceId)
}

/**
 * Same shape again, under the suspend type.
 */
class CheckoutApiSuspendPayload(private val instanceId: String?) : AnalyticsPayload {
    override val type: String = "checkoutApiSuspend"

    override fun toMap(): Map<String, String?> = mapOf("instanceId" to instanceId)
}
