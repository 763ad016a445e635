/*
 * Contract for sending store links to an app through the given deep link handler and engine; true
 * means the URL was taken over.
 */
package com.selviren.klarnabrowser.features.urlhandlers.googleplaynavigator

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeeplinkHandlerApi

interface GooglePlayStoreNavigatorApi {
    fun shouldNavigateToMarket(
        url: String,
        deeplinkHandlerApi: DeeplinkHandlerApi,
        engineCore: EngineCore
    ): Boolean
}
