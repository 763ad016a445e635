/*
 * Opens a page-requested URL in the default browser and tells the page when the app goes to the
 * background and comes back. handle stores the parsed request and launches the browser. The
 * lifecycle listener, registered at construction, then calls the stored background callback on
 * pause and the foreground callback on resume, both in the most recent engine. Resume clears the
 * stored request, so a request's foreground callback fires at most once.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import com.selviren.klarnabrowser.engine.callJavaScriptFunction
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.featuresconfig.isBrowserFeatureEnabled
import com.selviren.klarnabrowser.features.utils.BrowserLifecycleEventListener
import com.selviren.klarnabrowser.features.utils.LifecycleService
import com.selviren.klarnabrowser.features.utils.json.JsonParser

class ExternalBrowserHandler(
    private val appLauncher: AppLauncher,
    lifecycleService: LifecycleService,
    private val jsonParser: JsonParser,
    private val engineRegistry: EngineRegistry,
    private val featuresConfigApi: FeaturesConfigApi
) : BrowserLifecycleEventListener {
    private var browserData: ExternalBrowserData? = null

    init {
        lifecycleService.addListener(this)
    }

    internal fun handle(jsonData: String?) {
        // When the flag is off, nothing is parsed or stored, and any earlier request stays
        // pending.
        if (!featuresConfigApi.isBrowserFeatureEnabled(BROWSER_INFO_HANDSHAKE_FEATURE)) return
        // The parse result replaces any pending request, even when it is null.
        browserData = jsonParser.fromJson(jsonData, ExternalBrowserData::class.java).also {
            it?.url?.let { url ->
                appLauncher.openDefaultBrowser(url)
            }
        }
    }

    override fun onHostResume() {
        browserData?.onAppForegroundedHandlerName?.let {
            engineRegistry.getRecentEngine()?.callJavaScriptFunction(it)
        }
        browserData = null
    }

    override fun onHostPause() {
        // Pause does not clear the request, so each pause before the next resume calls the
        // background callback again.
        browserData?.onAppBackgroundedHandlerName?.let {
            engineRegistry.getRecentEngine()?.callJavaScriptFunction(it)
        }
    }
}

private const val BROWSER_INFO_HANDSHAKE_FEATURE = "BROWSER_INFO_HANDSHAKE"
