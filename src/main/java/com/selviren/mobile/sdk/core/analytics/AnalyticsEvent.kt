package com.selviren.mobile.sdk.core.analytics

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.di.SdkComponent

/** One analytics event: its name, an optional message and the payloads it carries, by type. */
class AnalyticsEvent(val name: String, val message: String?, val payloads: Map<String, Map<String, String?>>) {

    override fun toString(): String =
        "$name" + (message?.let { " \"$it\"" } ?: "") + (if (payloads.isEmpty()) "" else " $payloads")

    companion object {
        fun create(component: SdkComponent?, name: String, message: String?): AnalyticsEvent = Builder(name, message).build()
    }

    class Builder(private val name: String, private val message: String?) {
        private val payloads = LinkedHashMap<String, Map<String, String?>>()

        fun withPayload(payload: AnalyticsPayload): Builder = apply { payloads[payload.type] = payload.toMap() }

        fun build() = AnalyticsEvent(name, message, payloads)
    }
}
