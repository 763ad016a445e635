/*
 * Builds analytics events and renders each as one log line: the name, the quoted message when
 * there is one, then the payload map unless it is empty. Payloads are keyed by their type, so
 * adding a second payload of the same type replaces the first.
 */
package com.selviren.mobile.sdk.core.analytics

import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.instanceId

/** One analytics event: its name, an optional message and the payloads it carries, by type. */
class AnalyticsEvent(val name: String, val message: String?, val payloads: Map<String, Map<String, String?>>) {

    /**
     * E.g. name kcoApiResume, message ok and one resume payload with instance id 7 give:
     * kcoApiResume "ok" {checkoutApiResume={instanceId=7}}.
     */
    override fun toString(): String =
        "$name" + (message?.let { " \"$it\"" } ?: "") + (if (payloads.isEmpty()) "" else " $payloads")

    companion object {
        // The component is not used; the event has no payloads.
        fun create(component: SdkComponent?, name: String, message: String?): AnalyticsEvent = Builder(name, message).build()
    }

    class Builder(private val name: String, private val message: String?) {
        /**
         * Insertion order is kept, so payloads print in the order they were added.
         */
        private val payloads = LinkedHashMap<String, Map<String, String?>>()

        fun withPayload(payload: AnalyticsPayload): Builder = apply { payloads[payload.type] = payload.toMap() }

        /**
         * Same as withPayload.
         */
        fun addPayload(payload: AnalyticsPayload): Builder = withPayload(payload)

        /** The checkout view the event is about, by its instance id. */
        fun setCheckoutView(checkoutView: KlarnaCheckoutView?): Builder =
            apply { checkoutView?.let { payloads["checkoutView"] = mapOf("instanceId" to it.instanceId()) } }

        fun build() = AnalyticsEvent(name, message, payloads)
    }
}
