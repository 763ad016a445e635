/*
 * Hands the page's content to the Android share chooser. It tells the page, through
 * shareFileResponse, whether the chooser could be started.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.content.Intent
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/** The page shares text content through the system's share sheet (shareFile: content, mimeType, fileName). */
internal class ShareDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "shareFile"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val context = message.wrapper?.webView?.context
        val content = message.params["content"]
        // The && chain skips building the intent when the context or content is missing. An
        // exception thrown while starting the chooser also counts as not shared.
        val shared = context != null && content != null && try {
            val send = Intent(Intent.ACTION_SEND)
                .setType(message.params["mimeType"] ?: "text/plain")
                .putExtra(Intent.EXTRA_TEXT, content)
                .putExtra(Intent.EXTRA_TITLE, message.params["fileName"])
            // NEW_TASK lets the chooser start from a context that may not be an activity.
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: Exception) {
            false
        }
        reply(nativeFunctionsController, message, "shareFileResponse", mapOf("success" to shared.toString()))
    }
}
