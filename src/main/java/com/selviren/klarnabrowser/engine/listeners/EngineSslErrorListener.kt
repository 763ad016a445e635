/*
 * Gets an engine's SSL error along with an optional handler to proceed or cancel, and returns a
 * Boolean.
 */
package com.selviren.klarnabrowser.engine.listeners

import com.selviren.klarnabrowser.engine.EngineSslErrorHandler
import com.selviren.klarnabrowser.engine.models.BrowserSslError

interface EngineSslErrorListener {
    fun onReceivedSslError(
        engineId: String,
        sslErrorHandler: EngineSslErrorHandler?,
        browserSslError: BrowserSslError
    ): Boolean
}
