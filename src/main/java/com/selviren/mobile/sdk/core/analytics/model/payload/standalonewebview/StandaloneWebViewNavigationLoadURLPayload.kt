/*
 * Reports a URL load on the standalone web view, mapping the URL, the load method and a type
 * field.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] loadURL method event.
 *
 * @property url The URL string of the page which being loaded.
 * @property method The loadURL method used.
 */
internal data class StandaloneWebViewNavigationLoadURLPayload(
    val url: String?,
    val method: LoadURLMethod
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    override fun toMap(): Map<String, String?> {
        // type is always remote, whatever the URL holds. The method is stored as its enum constant
        // name, and a null URL stays a null entry.
        return mutableMapOf(
            "type" to "remote",
            "url" to url,
            "method" to method.name
        )
    }
}
