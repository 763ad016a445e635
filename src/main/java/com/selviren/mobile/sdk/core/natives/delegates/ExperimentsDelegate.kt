/*
 * Merges experiment assignments from the page into the scope's experiments map; no reply is sent.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The page sets the experiments of the scope (setExperiments: experiment name to variate). */
internal class ExperimentsDelegate : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "setExperiments"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // putAll keeps keys the message lacks and overwrites keys it has: {a: x} followed by {b:
        // y} leaves both. With no experiments manager nothing happens.
        experimentsManager?.experiments?.putAll(message.params)
    }
}
