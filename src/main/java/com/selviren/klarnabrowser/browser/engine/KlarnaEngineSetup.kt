/*
 * Wires a fixed set of feature handlers into a BrowserEngine through a single setupAPIs call. It
 * adds a JavaScript interface built from the script handler and bound to that same engine,
 * registers scroll, touch and long-press listeners, and sets a request interceptor, a navigation
 * listener and an SSL error listener that wraps the proxy controller. It also replaces the
 * engine's default user agent with the engine's current userAgent passed through addKlarnaSuffix.
 */
package com.selviren.klarnabrowser.browser.engine

import com.selviren.klarnabrowser.browser.proxy.KlarnaProxyController
import com.selviren.klarnabrowser.browser.proxy.KlarnaProxySslErrorListener
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.features.interceptor.KlarnaBrowserInterceptionApi
import com.selviren.klarnabrowser.features.navigation.KlarnaBrowserNavigationApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.KlarnaBrowserJavaScriptHandler
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.asJavaScriptInterface
import com.selviren.klarnabrowser.features.useragent.KlarnaUserAgentHandler
import com.selviren.klarnabrowser.features.userinteraction.UserInteractionHandler

/**
 * Holds the handlers it injects and keeps no per-engine state, so the same instance can set up
 * several engines.
 */
class KlarnaEngineSetup(
    private val javaScriptHandler: KlarnaBrowserJavaScriptHandler,
    private val userInteractionHandler: UserInteractionHandler,
    private val interceptionApi: KlarnaBrowserInterceptionApi,
    private val userAgentHandler: KlarnaUserAgentHandler,
    private val navigationApi: KlarnaBrowserNavigationApi,
    private val proxyController: KlarnaProxyController
) : EngineSetup {

    /**
     * The user agent step reads engine.userAgent when this runs, so the new default is derived
     * from whatever agent the engine holds at that moment.
     */
    @Suppress("LongMethod")
    override fun setupAPIs(engine: BrowserEngine) {
        // JavaScript interface.
        engine.addJavaScriptInterface(
            javaScriptHandler.asJavaScriptInterface(engine)
        )

        // User interaction handler.
        engine.addOnScrollChangedListener(userInteractionHandler)
        // One handler object is registered for scroll, touch and long-press events, so its type
        // has to implement all three listener interfaces.
        engine.addOnTouchListener(userInteractionHandler)
        engine.addOnLongPressListener(userInteractionHandler)

        // Interception handler.
        engine.setEngineRequestInterceptor(interceptionApi)

        // User agent handler.
        engine.setDefaultUserAgent(userAgentHandler.addKlarnaSuffix(engine.userAgent))

        // Navigation API stuff.
        engine.setNavigationListener(navigationApi)

        // Proxy handler.
        engine.setEngineSslErrorListener(KlarnaProxySslErrorListener(proxyController))
    }
}
