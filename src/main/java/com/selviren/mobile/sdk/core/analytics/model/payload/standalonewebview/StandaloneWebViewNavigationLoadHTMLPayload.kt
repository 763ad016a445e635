/*
 * Records an HTML load on the standalone web view as an analytics payload, and shortens the HTML
 * data when it is mapped.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] loadHTML method event.
 *
 * @property data The content of data. To reduce the event size, we will limit this to 200 chars.
 *
 */
internal data class StandaloneWebViewNavigationLoadHTMLPayload(
    val data: String?
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    override fun toMap(): Map<String, String?> {
        // A 1,000-character document maps to its first 200 characters, a shorter one is kept
        // whole, and null data maps to null.
        return mutableMapOf(
            "data" to data?.take(MAX_LENGTH)
        )
    }

    companion object {
        @Deprecated(message = "Deprecated")
        const val MAX_LENGTH = 200
    }
}
