package com.selviren.klarnabrowser.features.interceptor

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse

/**
 * Response interceptors run in the order they were added, each receiving the previous one's
 * response and the request as changed by the request interceptors.
 */
public fun interface BrowserResponseInterceptor {

    /**
     * Intercept a response. Return [BrowserResponse] containing the response to be used for that
     * request.
     *
     * @param request The browser request that had response ready to intercept.
     * @param response The browser response received for the request.
     * @return Return [BrowserResponse] containing the response for the request.
     */
    public fun onResponseIntercepted(request: BrowserRequest, response: BrowserResponse): BrowserResponse
}
