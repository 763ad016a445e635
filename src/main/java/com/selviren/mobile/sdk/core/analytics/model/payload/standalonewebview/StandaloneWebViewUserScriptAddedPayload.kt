/*
 * Reports a user script added to the standalone web view, mapping its source text, cut to a fixed
 * length, and its injection time.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.selviren.mobile.sdk.api.standalonewebview.KlarnaUserScript
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/**
 * The data about [StandaloneWebView] addUserScript method event.
 *
 * @property userScript The user script being loaded
 *
 */
internal data class StandaloneWebViewUserScriptAddedPayload(
    val userScript: KlarnaUserScript
) : AnalyticsPayload {
    override val type: String = "standaloneWebView"
    override fun toMap(): Map<String, String?> {
        // The source is read without a null check, and a 500-character source maps to its first
        // 200 characters. The injection time is stored as its enum constant name.
        return mutableMapOf(
            "js" to userScript.source.take(MAX_LENGTH),
            "injectionTime" to userScript.injectionTime.name
        )
    }

    companion object {
        @Deprecated(message = "Deprecated")
        const val MAX_LENGTH = 200
    }
}
