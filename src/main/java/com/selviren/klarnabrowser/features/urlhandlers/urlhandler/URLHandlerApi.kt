/*
 * Decides whether a URL is handled here rather than loaded; the engine may be null.
 */
package com.selviren.klarnabrowser.features.urlhandlers.urlhandler

import com.selviren.klarnabrowser.engine.EngineCore

interface URLHandlerApi {
    fun handleUrlLoadingOverride(url: String, browserEngine: EngineCore?): Boolean
}
