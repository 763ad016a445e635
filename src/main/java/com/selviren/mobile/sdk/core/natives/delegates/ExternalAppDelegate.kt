/*
 * Handles two actions on one url param: testExternalApp asks whether any activity resolves
 * ACTION_VIEW for it, and openExternalApp starts that view. Both actions always reply.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.content.Intent
import android.net.Uri
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.extensions.urlParam
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/**
 * The page asks whether an app handles a link (testExternalApp: url, answered with available) and
 * opens it in that app (openExternalApp).
 */
internal class ExternalAppDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean =
        message.action == "openExternalApp" || message.action == "testExternalApp"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // A missing url param leaves uri null, which makes both answers false.
        val uri = urlParam(message.params)?.let { Uri.parse(it) }
        if (message.action == "testExternalApp") {
            val context = message.wrapper?.webView?.context
            // resolveActivity only checks and starts nothing; a missing web view or context also
            // gives false.
            val available = uri != null && context != null &&
                Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) != null
            reply(nativeFunctionsController, message, "testExternalAppResponse", mapOf("available" to available.toString()))
        } else {
            // Unlike openExternalBrowser, any scheme is accepted here.
            val opened = uri != null && openView(message, uri)
            reply(nativeFunctionsController, message, "openExternalAppResponse", mapOf("success" to opened.toString()))
        }
    }
}
