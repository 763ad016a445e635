/*
 * Connects a WebComponent's navigation events to URLHandler. On creation it registers itself as a
 * navigation observer. Each shouldOverrideUrlLoading call then passes the component's web view,
 * headers for hosts its delegate marks as disabled, and the stored deeplink configuration.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.urlhandlers

import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentNavigationObserver

class WebComponentURLHandlerAPI(val webComponent: WebComponent) : WebComponentNavigationObserver {
    private val urlHandlerUtil = URLHandler()
    /**
     * This stays null until setConfiguration is called. While it is null, every app deeplink
     * outside the standard schemes is refused.
     */
    private var urlHandlerDeeplinkConfiguration: HashMap<String, String>? = null

    init {
        webComponent.navigationObservers.add(this)
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean = urlHandlerUtil.shouldHandleUrlLoadingOverride(
        url = url,
        webView = webComponent.webView,
        disabledHostCustomHeaders = getHeadersForDisabledHosts(url),
        urlHandlerDeepLinkConfiguration = urlHandlerDeeplinkConfiguration
    )

    private fun getHeadersForDisabledHosts(
        url: String
    ): HashMap<String, String>? = when {
        !webComponent.webView.delegate.isHostDisabledForHeaders(url) -> null
        else -> hashMapOf(
            "x-requested-with" to WebComponent.RANDOMISED_PACKAGE_NAME,
            "User-Agent" to WebComponent.DEFAULT_USER_AGENT
        )
    }

    fun setConfiguration(configurationMap: HashMap<String, String>) {
        urlHandlerDeeplinkConfiguration = configurationMap
    }
}
