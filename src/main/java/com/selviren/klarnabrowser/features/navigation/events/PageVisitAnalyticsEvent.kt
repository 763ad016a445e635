/*
 * Describes the analytics event sent when the user navigates to a new page, tagged with both
 * behavioural and marketing purposes. It is built like the host-change event. Constructor values
 * are placed into properties once through unwrapAnalytics, while propertiesMap is taken from
 * defaultProps on each read.
 */
package com.selviren.klarnabrowser.features.navigation.events

import com.selviren.analytics.AnalyticsEvent
import com.selviren.analytics.EventPurpose
import com.selviren.analytics.EventType
import com.selviren.analytics.defaultProps
import com.selviren.klarnabrowser.features.utils.unwrapAnalytics

class PageVisitAnalyticsEvent(
    val url: String,
    val host: String?,
    val browserSessionId: String,
    val merchantSessionId: String?,
    val currentMerchantKrn: String?,
    val tabId: String?,
) : AnalyticsEvent {
    override val name: String = "Visit page in web browser"
    override val feature: String = "shopping"
    override val description: String = "User navigates to a new page in the browser"
    override val type: EventType = EventType.USER_CONTENT
    override val purposes = listOf(EventPurpose.BEHAVIOURAL, EventPurpose.MARKETING).map { purpose -> purpose.value }
    /**
     * Keys are the emitted names, not the field names: currentMerchantKrn is sent under
     * "merchantKrn". Only url and browserSessionId are non-null parameters here.
     */
    override val properties: Map<String, Any> =
        mapOf(
            "browserSessionId" to browserSessionId.unwrapAnalytics(),
            "url" to url.unwrapAnalytics(),
            "host" to host.unwrapAnalytics(),
            "merchantSessionId" to merchantSessionId.unwrapAnalytics(),
            "merchantKrn" to currentMerchantKrn.unwrapAnalytics(),
            "tabId" to tabId.unwrapAnalytics(),
        )
    override val propertiesMap: Map<String, Any>
        get() = defaultProps
}
