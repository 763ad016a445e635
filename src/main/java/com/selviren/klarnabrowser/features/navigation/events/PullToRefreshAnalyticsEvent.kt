/*
 * Describes the analytics event for a reload the user starts by pulling down on the page in the
 * in-app browser. Every constructor field is nullable. Each field, along with a constant source
 * tag, goes through unwrapAnalytics into properties when the object is built.
 */
package com.selviren.klarnabrowser.features.navigation.events

import com.selviren.analytics.AnalyticsEvent
import com.selviren.analytics.EventPurpose
import com.selviren.analytics.EventType
import com.selviren.analytics.defaultProps
import com.selviren.klarnabrowser.features.utils.unwrapAnalytics

class PullToRefreshAnalyticsEvent(
    val url: String?,
    val host: String?,
    val browserSessionId: String?,
    val tabId: String?
) : AnalyticsEvent {
    override val name = "Click to reload web page"

    override val feature: String = "shopping-browser"

    override val description: String = "User triggered current web page reload in the App browser"

    override val type: EventType = EventType.OTHER

    override val purposes: List<String> = listOf(EventPurpose.BEHAVIOURAL).map { purpose -> purpose.value }

    /**
     * host is sent under the key "hostname", matching the host-change event rather than the
     * page-visit event's "host" key.
     */
    override val properties: Map<String, Any> = mapOf(
        "browserSessionId" to browserSessionId.unwrapAnalytics(),
        "url" to url.unwrapAnalytics(),
        "hostname" to host.unwrapAnalytics(),
        "source" to SOURCE.unwrapAnalytics(),
        "tabId" to tabId.unwrapAnalytics()
    )

    override val propertiesMap: Map<String, Any>
        get() = defaultProps

    companion object {
        /**
         * Fixed value that marks where the reload came from; it is the same for every instance.
         */
        private const val SOURCE = "BROWSER_PULL_TO_REFRESH"
    }
}
