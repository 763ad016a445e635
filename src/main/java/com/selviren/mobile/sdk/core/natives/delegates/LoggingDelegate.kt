/*
 * Routes the page's log requests to Android's log. One flag, which only toggleLogging changes,
 * gates each logMessage, so the page's output stays silent until it opts in.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.util.Log
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/** The page writes to the device log (logMessage: level, message) once it has switched logging on (toggleLogging: enabled). */
internal class LoggingDelegate : NativeFunctionsDelegate {

    private var enabled = false

    override fun canHandleMessage(message: WebViewMessage): Boolean =
        message.action == "logMessage" || message.action == "toggleLogging"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        if (message.action == "toggleLogging") {
            // Only the exact text "true" turns logging on. A missing value or any other text, such
            // as "1", turns it off.
            enabled = message.params["enabled"] == "true"
            return
        }
        if (!enabled) return
        // A missing message still logs the sender's prefix. For example, sender "page" gives
        // "page: ".
        val text = "${message.sender}: ${message.params["message"].orEmpty()}"
        // Any level other than error or warning, or no level at all, logs at debug.
        when (message.params["level"]) {
            "error" -> Log.e(TAG, text)
            "warning" -> Log.w(TAG, text)
            else -> Log.d(TAG, text)
        }
    }

    private companion object {
        const val TAG = "MobileSDKPage"
    }
}
