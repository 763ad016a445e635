/*
 * Records one web view client callback as an analytics payload. The payload holds the callback
 * name, the URL, an error description and optional extra parameters, and toMap turns them into a
 * string-keyed map.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [WebViewClient] calls by [StandaloneWebView].
 *
 * @property method The name of the callback.
 * @property url The URL returned by the delegate method.
 * @property error Description of the error.
 * @property extraParams Extra parameters of the call.
 */
internal data class StandaloneWebViewClientCalledPayload(
    val method: String,
    val url: String?,
    val error: String?,
    val extraParams: String? = null
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    /**
     * All four keys are always present. A missing URL or error appears as an entry with a null
     * value, not as an absent key.
     */
    override fun toMap(): Map<String, String?> {
        return mutableMapOf(
            "method" to method,
            "url" to url,
            "error" to error,
            "extraParams" to extraParams
        )
    }
}
