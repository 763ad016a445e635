package com.selviren.mobile.sdk.core.natives

import com.selviren.mobile.sdk.core.communication.WebViewMessage

/** Where delegates send their messages to the page from; targetName is the SDK's name on the bridge. */
interface NativeFunctionsController {
    val targetName: String

    fun sendMessage(message: WebViewMessage)
}
