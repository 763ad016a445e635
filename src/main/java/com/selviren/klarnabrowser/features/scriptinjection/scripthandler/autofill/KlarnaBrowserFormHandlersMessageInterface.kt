/*
 * Forwards each script-posted message, tagged with its fixed engine id, to the autofill handler.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill

import android.webkit.JavascriptInterface

internal class KlarnaBrowserFormHandlersMessageInterface(
    private val jsHandler: KlarnaBrowserAutofillMessageHandler,
    private val engineId: String,
) : BrowserFormHandlersMessageInterface {

    override fun interfaceName(): String = BrowserFormHandlersMessageInterface.BROWSER_FORM_HANDLERS_JS_INTERFACE_NAME

    /**
     * WebView exposes only annotated methods to page JavaScript.
     */
    @JavascriptInterface
    override fun postMessage(output: String) {
        jsHandler.handleMessage(output, engineId)
    }
}
