/*
 * Declares the calls page scripts make into the host: wrapped-script results, free-form messages
 * and feature queries.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import com.selviren.klarnabrowser.engine.BrowserJavaScriptInterface

interface BrowserJavaScriptMessageInterface : BrowserJavaScriptInterface {

    override fun interfaceName() = BROWSER_JS_INTERFACE_NAME

    fun handleMessage(output: String)

    fun emitBrowserMessage(message: String)

    fun checkFeatures(featuresKey: Array<String>): String

    companion object {
        /**
         * Generated scripts call this object by name, so renaming it breaks them.
         */
        const val BROWSER_JS_INTERFACE_NAME = "WCJavaScriptHandlerInterface"
    }
}
