/*
 * Creates a background browser engine linked to an existing foreground engine and returns the new
 * engine's ID. The foreground engine is looked up in the registry by ID. If the registry has no
 * engine for that ID, nothing is created and the result is null. Otherwise the provider supplies a
 * background engine, which gets the JavaScript interface and copies the user agents before it is
 * registered and given the navigation listener.
 */
package com.selviren.klarnabrowser.features.backgroundengine

import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.engine.EngineProvider
import com.selviren.klarnabrowser.engine.EngineSettings
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.KlarnaBrowserJavaScriptHandler
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.asJavaScriptInterface

/**
 * Opens a background [BrowserEngine] instance linked to the [foregroundEngineId].
 *
 * If [foregroundEngineId] is known for the [EngineRegistry] then an ID for a newly created
 * background [BrowserEngine] will be returned, otherwise null will be returned.
 */
class KlarnaBackgroundEngineApi(
    private val settings: EngineSettings,
    private val engineRegistry: EngineRegistry,
    private val javaScriptHandler: KlarnaBrowserJavaScriptHandler,
    private val engineProvider: EngineProvider,
    private val navigationListener: EngineNavigationListener,
) : BackgroundEngineApi {

    override fun createEngineInstance(foregroundEngineId: String): String? {
        return engineRegistry
            .getEngine(foregroundEngineId)
            ?.let { fgEngine ->
                engineProvider
                    .get(settings, EngineType.BACKGROUND).also { bgEngine ->
                        bgEngine.addJavaScriptInterface(
                            javaScriptHandler.asJavaScriptInterface(bgEngine)
                        )
                        // Both the default and the current user agent are copied from the
                        // foreground engine. The navigation listener later derives the required
                        // agent from the default agent and compares it with the current one.
                        bgEngine.setDefaultUserAgent(fgEngine.userDefaultAgent)
                        bgEngine.userAgent = fgEngine.userAgent
                    }
            }?.also { bgEngine ->
                engineRegistry.registerBackgroundEngine(bgEngine)
                // The engine is registered before the listener is attached. The listener looks the
                // engine up by ID, so an unregistered engine would make it return early.
                bgEngine.setNavigationListener(navigationListener)
            }?.engineId
    }
}
