package com.selviren.mobile.sdk.core.analytics.model.payload

/** A named group of values that an analytics event carries. */
interface AnalyticsPayload {
    val type: String

    fun toMap(): Map<String, String?>
}
