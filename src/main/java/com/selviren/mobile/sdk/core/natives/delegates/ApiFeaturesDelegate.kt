/*
 * Answers getApiFeatures with the scope's feature map, sent back to the sender under the same
 * message id.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The page asks which native features it may use (getApiFeatures). */
internal class ApiFeaturesDelegate : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "getApiFeatures"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // With no apiFeaturesManager the page still gets an answer, carrying an empty map, so
        // every request is answered.
        reply(nativeFunctionsController, message, "getApiFeaturesResponse", apiFeaturesManager?.features().orEmpty())
    }
}
