package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import android.webkit.JavascriptInterface

/**
 * Bridges communication from the Webview to the host by sending messages to an exposed interface
 * that is injected in the webview.
 */
internal class KlarnaBrowserWCJavaScriptHandlerInterface(
    private val jsHandler: KlarnaBrowserJavaScriptHandler,
    private val engineId: String,
) : BrowserJavaScriptMessageInterface {
    /**
     * Handles script outputs passed from the webview to the host.
     *
     * @param output script output.
     */
    @JavascriptInterface
    override fun handleMessage(output: String) {
        // Android calls @JavascriptInterface methods on a background thread, not the main thread.
        // The engine id is added here because the page never sends it.
        jsHandler.handleMessage(output, engineId)
    }

    /**
     * Handles script messages passed from the webview to the host.
     *
     * @param message script message.
     */
    @JavascriptInterface
    override fun emitBrowserMessage(message: String) {
        jsHandler.emitBrowserMessage(message, engineId)
    }

    /**
     * Checks if webview features are enabled.
     *
     * @param featuresKey the array of feature names to be checked.
     * @return String response with the list of enabled features.
     */
    @JavascriptInterface
    override fun checkFeatures(featuresKey: Array<String>): String {
        // Returns JSON text because the result goes back to the page as a string.
        return jsHandler.checkFeatures(featuresKey)
    }
}
