/*
 * Bridges the checkout SDK's event and fullscreen callbacks to the app's checkout callbacks, and
 * tags every forwarded call with the engine id given at construction. Each fullscreen method
 * passes the notice to the fullscreen callback and then runs the SDK's completion. Errors are
 * logged and copied field by field into a CheckoutError. Events are forwarded unchanged, and a
 * completion event that carries a String URI also raises a confirmation-page request for that
 * engine.
 */
package com.selviren.klarnabrowser.webviewengine.kcosupport

import android.view.View
import android.webkit.WebView

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.kcosupport.CheckoutError
import com.selviren.klarnabrowser.features.kcosupport.CheckoutEventCallback
import com.selviren.klarnabrowser.features.kcosupport.CheckoutFullscreenEventCallback
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.OnCompletion
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.api.hybrid.KlarnaFullscreenEventCallback

internal class KlarnaCheckoutEventHandler(
    private val engineId: String,
    private val checkoutEventCallback: CheckoutEventCallback?,
    private val checkoutFullscreenEventCallback: CheckoutFullscreenEventCallback?
): KlarnaEventCallback, KlarnaFullscreenEventCallback {
    override fun didHideFullscreenContent(
        webView: WebView,
        completion: OnCompletion
    ) {
        checkoutFullscreenEventCallback?.didHideFullscreenContent(engineId)
        // The completion runs whether or not a fullscreen callback was supplied, so a null
        // callback never leaves it pending.
        completion.run()
    }

    override fun didShowFullscreenContent(
        webView: WebView,
        completion: OnCompletion
    ) {
        checkoutFullscreenEventCallback?.didShowFullscreenContent(engineId)
        completion.run()
    }

    override fun onErrorOccurred(view: View, error: KlarnaMobileSDKError) {
        KlarnaLogger.e("KlarnaCheckoutSupport Failed : Error : $${error.name} ${error.message}")
        // The CheckoutError carries the SDK error's name, message, fatal flag and session id, so
        // receivers need no SDK types.
        checkoutEventCallback?.onErrorOccurred(
            engineId,
            CheckoutError(
                error.name,
                error.message,
                error.isFatal,
                error.sessionId
            )
        )
    }

    override fun onEvent(view: View, eventName: String, params: Map<String, Any>) {
        KlarnaLogger.i("KlarnaCheckoutSupport: Event $eventName for $engineId")
        // The generic event is delivered before any confirmation request, so listeners see
        // "complete" first.
        checkoutEventCallback?.onEvent(engineId, eventName, params)
        if (eventName == KlarnaCheckoutSupportApi.KCO_EVENT_COMPLETE) {
            (params[KlarnaCheckoutSupportApi.KCO_EVENT_URI] as? String)?.let {
                checkoutEventCallback?.onConfirmationPageRequested(engineId, it)
            }
        }
    }

    override fun willHideFullscreenContent(
        webView: WebView,
        completion: OnCompletion
    ) {
        checkoutFullscreenEventCallback?.willHideFullscreenContent(engineId)
        completion.run()
    }

    override fun willShowFullscreenContent(
        webView: WebView,
        completion: OnCompletion
    ) {
        checkoutFullscreenEventCallback?.willShowFullscreenContent(engineId)
        completion.run()
    }

}
