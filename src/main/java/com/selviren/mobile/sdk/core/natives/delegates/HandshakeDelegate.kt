/*
 * Answers a handshake with the bridge name, the OS name and version, and authentication-browser
 * support, all as strings.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.os.Build
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.HandshakeFeatures
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.platform.IntentUtils

/** A page's component introduces itself (handshake); the SDK answers with what it is and offers. */
internal class HandshakeDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "handshake"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // A mutable linked map, so the optional key can be added afterwards and entries keep their
        // order.
        val params = linkedMapOf(
            "nativeName" to nativeFunctionsController.targetName,
            "osName" to "Android",
            "osVersion" to Build.VERSION.RELEASE.orEmpty(),
            "isAuthenticationBrowserSupported" to HandshakeFeatures.isAuthenticationBrowserFeatureSupported().toString()
        )
        // merchantReturnURL is added only when a redirect URI is set; otherwise the key is absent
        // rather than empty.
        IntentUtils.getAuthenticationBrowserRedirectUri()?.let { params["merchantReturnURL"] = it }
        reply(nativeFunctionsController, message, "handshakeResponse", params)
    }
}
