/*
 * Per-host privacy hooks: cookie cleanup for a URL, user-agent rewriting, flags that turn off
 * script injection and external events, and a rewritten request, where null means keep the
 * original.
 */
package com.selviren.klarnabrowser.features.privacyconfig

import com.selviren.klarnabrowser.engine.models.BrowserRequest

interface PrivacySettingsApi {
    fun filterCookiesIfNeeded(url: String)
    fun getCustomUserAgent(host: String, klarnaUA: String): String
    fun isExternalEventsDisabled(host: String): Boolean
    fun isScriptInjectionDisabled(host: String): Boolean
    fun shouldReplaceRefererHeader(request: BrowserRequest): BrowserRequest?
}
