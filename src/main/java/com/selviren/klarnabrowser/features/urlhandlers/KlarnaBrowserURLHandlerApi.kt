package com.selviren.klarnabrowser.features.urlhandlers

interface KlarnaBrowserURLHandlerApi {
    /**
     * Yields `true` when the URL is handled here and WebView should not load it. Yields `false` to let WebView load it.
     * This uses the URL handler logic
     */
    fun shouldOverrideUrlLoading(url: String, engineId: String) : Boolean
}
