package com.selviren.klarnabrowser.features.urlhandlers.urlhandler

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeeplinkHandlerApi
import com.selviren.klarnabrowser.features.urlhandlers.googleplaynavigator.GooglePlayStoreNavigatorApi

class URLHandler(
    private val deepLinkHandler: DeeplinkHandlerApi,
    private val googlePlayStoreNavigatorApi: GooglePlayStoreNavigatorApi
): URLHandlerApi {

    private var protocolPrefixes : Array<ProtocolType> = ProtocolType.values()

    override fun handleUrlLoadingOverride(url: String, browserEngine: EngineCore?): Boolean =
        browserEngine?.let {

            googlePlayStoreNavigatorApi.shouldNavigateToMarket(url, deepLinkHandler, browserEngine)
                    || handleDeepLinks(url, browserEngine)
                    || handleProtocols(url)
        } ?: false

    private fun handleDeepLinks(url: String, browserEngine: EngineCore): Boolean =
        protocolPrefixes.none { url.startsWith(it.prefix) } // Check if this is already an URL that WebView can handle
                && deepLinkHandler.handleDeepLinkURL(browserEngine, url) // If not, try to see if it can be handled at the OS level

    private fun handleProtocols(url: String) : Boolean =
        protocolPrefixes
            .any { url.startsWith(it.prefix) } // Check whether the prefix is one that we can handle on our own
            .also { protocolDidSucceed ->
                if (!protocolDidSucceed) {
                    KlarnaLogger.Forest.e(ERROR_TYPE_DEFAULT, ERROR_TYPE_PROTOCOL)
                }
            }
            .let { !it } // If we got here, we don't know how to handle it

    private enum class ProtocolType(val prefix: String){
        HTTP("http://"),
        HTTPS("https://"),
        ABOUT_BLANK("about:blank"),
        INTERNAL_PAGES("klarnabrowser:");
    }

    companion object {
        const val ERROR_TYPE_DEFAULT = "Error"
        const val ERROR_TYPE_PROTOCOL = "Can not handle URL!"
    }
}
