package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/**
 * The actions that need the SDK's sandboxed internal browser screen. That screen is not part of this app, so the page is told that the
 * action did not succeed (reason unsupported) and can fall back.
 */
internal class SandboxInternalBrowserDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action in ACTIONS

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        reply(nativeFunctionsController, message, "${message.action}Response", mapOf("success" to "false", "reason" to "unsupported"))
    }

    private companion object {
        val ACTIONS = setOf("sandboxedInternalBrowser")
    }
}
