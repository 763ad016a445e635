package com.selviren.klarnabrowser.features.interceptor

import com.selviren.klarnabrowser.engine.models.BrowserRequest

/**
 * Interceptors run in the order they were added, and each receives the request returned by the
 * previous one.
 */
public fun interface BrowserRequestInterceptor {

    /**
     * Executed when an engine explicitly intercepts a request. This can be used to inspect and modify
     * an outgoing request.
     *
     * @param request The browser request that is to be sent.
     * @return The request that should be sent. This can be the same object as the passed request but
     * modifications of the object can be made.
     */
    public fun onRequestIntercepted(request: BrowserRequest, engineId: String): BrowserRequest
}
