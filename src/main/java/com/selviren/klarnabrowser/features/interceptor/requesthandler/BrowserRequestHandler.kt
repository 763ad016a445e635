package com.selviren.klarnabrowser.features.interceptor.requesthandler

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse

/**
 * This interface is used to handle requests from the browser.
 */
public interface BrowserRequestHandler {

    /**
     * Handles a request from the browser.
     *
     * This method can be implemented to fully control the response that will be sent back to the browser.
     *
     * @param request The request from the browser.
     * @return The response to be sent back to the browser. If null is returned, the request will be
     * passed through to the original destination.
     */
    public fun handleRequest(request: BrowserRequest): BrowserResponse?
}
