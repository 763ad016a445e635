/*
 * Reports that a JavaScript interface was removed from the standalone web view, mapping its
 * possibly null name under the key name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] removeJSInterface method event.
 *
 * @property name The name of the interface to be tracked.
 */
internal data class StandaloneWebViewJSInterfaceRemovedPayload(
    val name: String?
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    /**
     * The key is name here too, so added and removed events differ only by their payload type.
     */
    override fun toMap(): Map<String, String?> {
        return mutableMapOf(
            "name" to name
        )
    }
}
