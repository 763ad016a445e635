package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import org.json.JSONObject

/**
 * Product actions between the page and the app. From the page (actionToNative: action, params as
 * JSON text) to the component's event handler, or to the event callback when the component has no
 * handler; from the app (sendEvent) to the page (actionToWebView).
 */
internal class MerchantMessageDelegate(
    private val eventCallback: KlarnaEventCallback?,
    parentComponent: SdkComponent? = null
) : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "actionToNative"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val action = message.params["action"] ?: return
        val params = jsonToMap(message.params["params"] ?: "{}")
        val component = klarnaComponent
        val handler = component?.eventHandler
        if (handler != null) {
            handler.onEvent(component, KlarnaProductEvent(action, params))
        } else {
            message.wrapper?.webView?.let { eventCallback?.onEvent(it, action, params) }
        }
    }

    fun sendEvent(event: KlarnaProductEvent, controller: CommonSDKController) {
        val params = mapOf("action" to event.action, "params" to JSONObject(event.params).toString())
        controller.sendMessage(WebViewMessage("actionToWebView", controller.targetName, "", WebViewMessage.generateMessageId(), params))
    }
}
