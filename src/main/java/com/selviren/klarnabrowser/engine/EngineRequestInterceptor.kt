package com.selviren.klarnabrowser.engine

import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse

/**
 * Interceptor that allows communication with the client being engine-agnostic
 * */
interface EngineRequestInterceptor {
    /**
     * Gives the client the chance to intercept the [request] made by the engine
     */
    fun shouldInterceptRequest(
        request: BrowserRequest,
        engineId: String
    ): BrowserResponse?
}
