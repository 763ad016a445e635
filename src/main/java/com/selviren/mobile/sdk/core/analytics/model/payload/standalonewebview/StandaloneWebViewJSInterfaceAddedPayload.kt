/*
 * Reports that a JavaScript interface was added to the standalone web view, mapping its possibly
 * null name under the key name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] addJSInterface method event.
 *
 * @property name The name of the interface to be tracked.
 */
internal data class StandaloneWebViewJSInterfaceAddedPayload(
    val name: String?
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    /**
     * The name is passed through as it is, with no length limit, unlike the script payloads.
     */
    override fun toMap(): Map<String, String?> {
        return mutableMapOf(
            "name" to name
        )
    }
}
