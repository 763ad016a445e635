/*
 * Turns the general response hook into a header-only one: the default onResponseIntercepted hands
 * implementers the request URL and a mutable copy of the response headers, then returns a response
 * copy carrying whatever map they return.
 */
package com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.features.interceptor.BrowserResponseInterceptor

interface BrowserResponseHeaderInterceptor: BrowserResponseInterceptor{
    fun onResponseHeaderIntercepted(requestUrl: String, responseHeaders: MutableMap<String, String>): Map<String, String>

    override fun onResponseIntercepted(request: BrowserRequest, response: BrowserResponse): BrowserResponse {
        return response.copy(
            responseHeaders = onResponseHeaderIntercepted(
                requestUrl = request.url.toString(),
                responseHeaders = response.responseHeaders.toMutableMap()
            ),
        )
    }
}
