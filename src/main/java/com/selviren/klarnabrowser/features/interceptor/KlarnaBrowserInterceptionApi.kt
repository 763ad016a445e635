/*
 * Answers engine requests by trying an optional internal-page interceptor first, then privacy
 * handling, then chains of registered interceptors around a request handler.
 * shouldInterceptRequest returns the first non-null internal-page response. Otherwise it filters
 * cookies, may replace the Referer, and sends requests itself only when a replaced request exists
 * or interceptors are registered and the request is not for the main frame. A mutable policy map
 * is exposed as shared data.
 */
package com.selviren.klarnabrowser.features.interceptor

import com.selviren.klarnabrowser.engine.EngineRequestInterceptor
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.features.interceptor.requesthandler.BrowserRequestHandler
import com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.model.ContentSecurityPolicies
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi

@Suppress("DoNotCall")
public class KlarnaBrowserInterceptionApi(
    private val requestHandler: BrowserRequestHandler,
    private val privacySettings: PrivacySettingsApi
) : BrowserInterceptionApi, EngineRequestInterceptor {

    /**
     * Adding builds a new list, so a fold already running keeps the snapshot it started with;
     * interceptors run in registration order.
     */
    private var requestInterceptors: List<BrowserRequestInterceptor> = emptyList()
    private var responseInterceptors: List<BrowserResponseInterceptor> = emptyList()
    private var internalPageInterceptor: EngineRequestInterceptor? = null

    private val scriptInjectionPolicies: MutableMap<String, ContentSecurityPolicies> = mutableMapOf()

    override fun addRequestInterceptor(requestInterceptor: BrowserRequestInterceptor) {
        this.requestInterceptors = requestInterceptors + requestInterceptor
    }

    override fun addResponseInterceptor(responseInterceptor: BrowserResponseInterceptor) {
        this.responseInterceptors = responseInterceptors + responseInterceptor
    }

    override fun setInternalPageInterceptor(internalPageInterceptor: EngineRequestInterceptor) {
        this.internalPageInterceptor = internalPageInterceptor
    }

    override fun shouldInterceptRequest(request: BrowserRequest, engineId: String): BrowserResponse? {
        internalPageInterceptor?.shouldInterceptRequest(request, engineId)?.let { response ->
            return response
        }

        privacySettings.filterCookiesIfNeeded(request.url.toString())
        // A non-null replaced request is sent at once, skipping the main-frame and empty-chain
        // checks below.
        privacySettings.shouldReplaceRefererHeader(request)?.let { return sendRequest(it, engineId) }

        if ((requestInterceptors.isNotEmpty() || responseInterceptors.isNotEmpty()) && !request.isForMainFrame) {
            return sendRequest(request, engineId)
        }

        return null
    }

    private fun sendRequest(request: BrowserRequest, engineId: String): BrowserResponse? {
        val interceptedRequest = requestInterceptors.fold(request) { intercepted, interceptor ->
            interceptor.onRequestIntercepted(intercepted, engineId)
        }

        // A null from the handler skips every response interceptor and yields null.
        val response = requestHandler.handleRequest(interceptedRequest) ?: return null

        return responseInterceptors.fold(response) { currentResponse, interceptor ->
            interceptor.onResponseIntercepted(interceptedRequest, currentResponse)
        }
    }

    /**
     * Returns the live map itself, so entries added by one holder are seen by all others.
     */
    override fun getSharedData(): MutableMap<String, ContentSecurityPolicies> {
        return scriptInjectionPolicies
    }
}
