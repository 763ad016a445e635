/*
 * Looks up the engine for an id and lets the URL handler decide whether WebView should skip
 * loading the URL.
 */
package com.selviren.klarnabrowser.features.urlhandlers

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.urlhandlers.urlhandler.URLHandler

class KlarnaBrowserURLHandler(
    private val urlHandlerUtil: URLHandler,
    private val engineRegistry: EngineRegistry
) : KlarnaBrowserURLHandlerApi {

    override fun shouldOverrideUrlLoading(url: String, engineId: String): Boolean {
        // A null engine makes the handler return false, so WebView loads the URL.
        val useInstance = engineRegistry.getEngine(engineId) as EngineCore?
        return urlHandlerUtil.handleUrlLoadingOverride(url, useInstance)
    }
}
