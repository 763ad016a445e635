/*
 * Builds one shared proxy controller and connects it to navigation, request interception and
 * engine lifecycle events. The first call creates the controller and its web view proxy and keeps
 * them in a process-wide field. Later calls reuse that controller, so the config, script provider
 * and document-start flag passed on later calls never reach it. Every call still registers a new
 * events listener and lifecycle observer, so each repeated call adds more listeners to the given
 * APIs.
 */
package com.selviren.klarnabrowser.browser.proxy

import android.content.Context
import com.google.android.gms.security.ProviderInstaller
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.interceptor.BrowserInterceptionApi
import com.selviren.klarnabrowser.features.interceptor.BrowserRequestInterceptor
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.navigation.KlarnaBrowserNavigationApi
import com.selviren.klarnabrowser.features.scriptinjection.scriptmanager.KlarnaBrowserScriptManagerApi
import com.selviren.klarnabrowser.proxy.WebViewProxy

object KlarnaProxyControllerFactory {

    /**
     * Set by the first call only and shared by every later call; the guard below checks
     * isInitialized before any read.
     */
    private lateinit var CONTROLLER: KlarnaProxyController

    fun createProxyController(
        interceptionApi: BrowserInterceptionApi,
        navigationApi: KlarnaBrowserNavigationApi,
        featuresConfigApi: FeaturesConfigApi,
        applicationContext: Context,
        scriptManagerApi: KlarnaBrowserScriptManagerApi,
        engineRegistry: EngineRegistry,
        useDocumentStartScriptFeature: Boolean
    ): KlarnaProxyController {
        // Failures while updating the security provider are logged and caught, so install never
        // throws to the proxy that calls it.
        val providerInstaller = object : WebViewProxy.ProviderInstaller {
            override fun install() {
                try {
                    ProviderInstaller.installIfNeeded(applicationContext)
                } catch (t: Throwable) {
                    KlarnaLogger.e("Failed to install Provider", t)
                }
            }
        }

        val scriptProvider = KlarnaProxyScriptProvider(scriptManagerApi)

        val config = KlarnaProxyConfig(featuresConfigApi)

        // Only the first call builds the proxy, so a different useDocumentStartScriptFeature value
        // passed later has no effect.
        if (!this::CONTROLLER.isInitialized) {
            val webViewProxy = KlarnaWebViewProxy(
                config,
                providerInstaller,
                scriptProvider,
                useDocumentStartScriptFeature
            )
            CONTROLLER = KlarnaProxyController(config, webViewProxy)
        }

        // This listener gets the config built in this call, while the controller may hold the
        // config from an earlier call.
        val proxyBrowserEventsListener = KlarnaProxyBrowserEventsListener(CONTROLLER, config)

        navigationApi.addNavigationListener(proxyBrowserEventsListener)
        interceptionApi.addRequestInterceptor(proxyBrowserEventsListener)

        // The controller serves as the status observer, which receives a disabled status when an
        // engine is destroyed.
        engineRegistry.addEngineLifecycleObserver(KlarnaProxyEngineLifecycleObserver(CONTROLLER))

        return CONTROLLER
    }
}
