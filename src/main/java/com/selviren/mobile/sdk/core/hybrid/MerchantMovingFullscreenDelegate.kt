package com.selviren.mobile.sdk.core.hybrid

import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.natives.delegates.reply

/**
 * The page shows fullscreen content in the app's own web view (fullscreenMoveWebView) and hides it
 * again (fullscreenRestoreWebView). The app is told before (will...) and after (did...); the page
 * gets its answer once the app has run the first completion, and the second follows.
 */
internal class MerchantMovingFullscreenDelegate(
    private val callback: KlarnaFullscreenEventCallback?
) : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean =
        message.action == MOVE || message.action == RESTORE

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val answer = { success: Boolean -> reply(nativeFunctionsController, message, "${message.action}Response", mapOf("success" to success.toString())) }
        val webView = message.wrapper?.webView ?: return answer(false)
        // Without a callback the app has nothing to prepare.
        val callback = callback ?: return answer(true)
        if (message.action == MOVE) {
            callback.willShowFullscreenContent(webView, OnCompletion {
                answer(true)
                callback.didShowFullscreenContent(webView, OnCompletion {})
            })
        } else {
            callback.willHideFullscreenContent(webView, OnCompletion {
                answer(true)
                callback.didHideFullscreenContent(webView, OnCompletion {})
            })
        }
    }

    private companion object {
        const val MOVE = "fullscreenMoveWebView"
        const val RESTORE = "fullscreenRestoreWebView"
    }
}
