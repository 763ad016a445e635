/*
 * Forwards each script-posted message, tagged with its fixed engine id, to the autofill handler.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill

import android.webkit.JavascriptInterface

internal class KlarnaBrowserFormHandlersMessageInterface(
    private val jsHandler: KlarnaBrowserAutofillMessageHandler,
    private val engineId: String,
) : BrowserFormHandlersMessageInterface {

    /**
     * WebView exposes only annotated methods to page JavaScript.
     */
    @JavascriptInterface
    override fun postMessage(output: String) {
        jsHandler.handleMessage(output, engineId)
    }
}
