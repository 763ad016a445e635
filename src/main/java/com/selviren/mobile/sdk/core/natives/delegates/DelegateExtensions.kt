package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController

/** Answers a page's message: to its sender, in the web view it came from, with its id. */
internal fun reply(controller: NativeFunctionsController, original: WebViewMessage, action: String, params: Map<String, String>) {
    controller.sendMessage(WebViewMessage(action, controller.targetName, original.sender, original.messageId, params).also { it.wrapper = original.wrapper })
}
