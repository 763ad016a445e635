/*
 * Reloads a page when the page's host requires a different user agent. On each page start, the
 * engine is found by ID. The privacy settings give the agent for the URL's host, with the engine's
 * default agent as input. If that agent differs from the current one, loading stops, the agent is
 * replaced and the same URL loads again.
 */
package com.selviren.klarnabrowser.features.backgroundengine

import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class KlarnaBackgroundEngineNavigationListener(
    private val engineRegistry: EngineRegistry,
    private val privacySettingsApi: PrivacySettingsApi,
    private val urlUtils: URLUtils = BrowserUrlUtils,
) : EngineNavigationListener {

    override fun onPageStarted(data: PageData, engineId: String) {
        // Blank pages are skipped, so they never cause a user-agent check or a reload.
        if (data.url == "about:blank") return
        val host = urlUtils.getHostOrEmpty(data.url)
        val engine = engineRegistry.getEngine(engineId) ?: return
        val requiredUserAgent =
            privacySettingsApi.getCustomUserAgent(host, engine.userDefaultAgent)
        // After the reload the agents match, so the next page start for that URL passes this check
        // and does not reload again.
        if (requiredUserAgent != engine.userAgent) {
            // Reload the page with the user agent required for this host
            engine.stop()
            engineRegistry.getEngine(engineId)?.userAgent = requiredUserAgent
            engine.loadUrl(data.url)
        }
    }

    override fun shouldOverrideUrlLoading(url: String, engineId: String): Boolean = false
}
