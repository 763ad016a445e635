/*
 * Turns componentStatus messages into analytics events; the page gets no reply.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** A page's component reports its status (componentStatus: status); it is logged as an analytics event. */
internal class ComponentStatusDelegate : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "componentStatus"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // The message joins sender and status: sender "checkout" with status "loaded" gives
        // "checkout: loaded", and a missing status gives "checkout: null". With no analytics
        // manager the event is dropped.
        sendEvent(createEvent("componentStatus", "${message.sender}: ${message.params["status"]}"))
    }
}
