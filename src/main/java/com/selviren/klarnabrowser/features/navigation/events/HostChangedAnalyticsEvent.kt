/*
 * Describes a behavioural navigation analytics event for moving to a different host than the
 * previous page. The properties map is built once, when the object is created. Each value in it
 * goes through unwrapAnalytics, whose non-null result lets the nullable hostnames and tab id fit a
 * Map<String, Any>. propertiesMap instead comes from defaultProps.
 */
package com.selviren.klarnabrowser.features.navigation.events

import com.selviren.analytics.AnalyticsEvent
import com.selviren.analytics.EventPurpose
import com.selviren.analytics.EventType
import com.selviren.analytics.defaultProps
import com.selviren.klarnabrowser.features.utils.unwrapAnalytics

class HostChangedAnalyticsEvent(
    val browserSessionId: String,
    val hostname: String?,
    val previousHostname: String?,
    val tabId: String?,
) : AnalyticsEvent {
    override val name: String = "The host changed"
    override val feature: String = "shopping"
    override val description: String = "The url, which the user navigated to, belongs to a different host"
    override val type: EventType = EventType.NAVIGATION
    /**
     * Maps each purpose enum to its value, so the event carries plain values rather than enum
     * constants.
     */
    override val purposes = listOf(EventPurpose.BEHAVIOURAL).map { purpose -> purpose.value }
    override val properties: Map<String, Any> =
        mapOf(
            "browserSessionId" to browserSessionId.unwrapAnalytics(),
            "hostname" to hostname.unwrapAnalytics(),
            "previousHostname" to previousHostname.unwrapAnalytics(),
            "tabId" to tabId.unwrapAnalytics(),
        )
    /**
     * Recomputed by defaultProps on every read rather than stored.
     */
    override val propertiesMap: Map<String, Any>
        get() = defaultProps
}
