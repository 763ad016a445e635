/*
 * Contract for opening a URL outside WebView; true means it was handled.
 */
package com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler

import com.selviren.klarnabrowser.engine.EngineCore

interface DeeplinkHandlerApi {

    fun handleDeepLinkURL(browserEngine: EngineCore, url: String): Boolean

}
