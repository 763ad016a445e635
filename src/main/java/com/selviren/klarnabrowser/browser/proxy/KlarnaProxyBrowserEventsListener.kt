/*
 * Reports to the proxy status observer, per browser engine, whether the proxy is expected for the
 * host being loaded. It hooks two points: intercepted main-frame http/https requests, and page
 * starts for network URLs. In both cases it asks KlarnaProxyConfig whether the host qualifies.
 * Requests are always returned unchanged, so interception here only observes.
 */
package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.interceptor.BrowserRequestInterceptor
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class KlarnaProxyBrowserEventsListener(
    private val observer: KlarnaProxyExpectedStatusObserver,
    private val proxyConfig: KlarnaProxyConfig,
    private val urlUtils: URLUtils = BrowserUrlUtils,
) : BrowserRequestInterceptor, BrowserNavigationListener {

    override fun onRequestIntercepted(request: BrowserRequest, engineId: String): BrowserRequest {
        // Subresource requests never change the proxy status; only main-frame loads do.
        if (!request.isForMainFrame) return request
        if (request.url.scheme != "http" && request.url.scheme != "https") return request
        observer.notifyProxyExpectedStatus(
            engineId,
            proxyConfig.shouldEnableProxy(request.url.host)
        )
        return request
    }

    override fun onPageStarted(data: PageData, engineId: String) {
        if (urlUtils.isNetworkUrl(data.url)) {
            observer.notifyProxyExpectedStatus(
                engineId,
                proxyConfig.shouldEnableProxy(data.host)
            )
        }
    }
}
