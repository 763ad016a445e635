package com.selviren.mobile.sdk.core.natives.delegates

import android.content.Intent
import android.net.Uri
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.extensions.urlParam
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/** The page opens a web URL (url) in the device's browser (openExternalBrowser). */
internal class ExternalBrowserDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "openExternalBrowser"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val url = urlParam(message.params)
        val scheme = url?.let { Uri.parse(it).scheme?.lowercase() }
        val opened = (scheme == "http" || scheme == "https") && openView(message, Uri.parse(url))
        reply(nativeFunctionsController, message, "openExternalBrowserResponse", mapOf("success" to opened.toString()))
    }
}

/** Starts ACTION_VIEW for the URI from the message's web view; false when nothing could be started. */
internal fun openView(message: WebViewMessage, uri: Uri): Boolean {
    val context = message.wrapper?.webView?.context ?: return false
    return try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: Exception) {
        false
    }
}
