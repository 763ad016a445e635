/*
 * Rewrites Play Store web links as market: links and passes them to the deep link handler, so the
 * store app can open them.
 */
package com.selviren.klarnabrowser.features.urlhandlers.googleplaynavigator

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeeplinkHandlerApi

class GooglePlayStoreNavigator: GooglePlayStoreNavigatorApi {
    object MarketConstants {
        const val MARKET_URL = "https://play.google.com/store/apps/"
    }

    override fun shouldNavigateToMarket(
        url: String,
        deeplinkHandlerApi: DeeplinkHandlerApi,
        engineCore: EngineCore
    ): Boolean =
        url.startsWith(MarketConstants.MARKET_URL)
            && deeplinkHandlerApi.handleDeepLinkURL(
                engineCore,
                "market://${url.removePrefix(MarketConstants.MARKET_URL)}"
            )
}
