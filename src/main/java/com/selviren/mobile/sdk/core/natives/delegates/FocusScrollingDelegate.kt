package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/** The page's content changed height (heightChanged); with shouldScrollToTop the web view scrolls back to its top. */
internal class FocusScrollingDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "heightChanged"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        if (message.params["shouldScrollToTop"] == "true") message.wrapper?.webView?.scrollTo(0, 0)
    }
}
