/*
 * Records a JavaScript evaluation on the standalone web view as an analytics payload, and shortens
 * the script text when it is mapped.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] evaluateJS method event.
 *
 * @property js The content of js. To reduce the event size, we will limit this to 200 chars.
 *
 */
internal data class StandaloneWebViewEvaluateJSPayload(
    val js: String?
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    override fun toMap(): Map<String, String?> {
        // take keeps the first MAX_LENGTH characters. A 350-character script maps to its first
        // 200, a shorter one is kept whole, and null stays null.
        return mutableMapOf(
            "js" to js?.take(MAX_LENGTH)
        )
    }

    companion object {
        @Deprecated(message = "Deprecated")
        const val MAX_LENGTH = 200
    }
}
