package com.selviren.checkout

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

/**
 * Runs a checkout inside the app's own WebView: the checkout page reaches the app through the
 * JavaScript interface that setWebView adds, asks it for the return URL (where a payment flow that
 * left the app comes back to) and sends its signals, which go to the signal listener on the
 * activity's UI thread.
 */
class KlarnaCheckout(private var activity: Activity?, private val returnUrl: String) {

    private var webView: WebView? = null
    private var signalListener: SignalListener? = null

    fun setWebView(webView: WebView?) {
        this.webView?.removeJavascriptInterface(BRIDGE_NAME)
        this.webView = webView
        webView?.addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun setSignalListener(listener: SignalListener?) {
        signalListener = listener
    }

    fun destroy() {
        setWebView(null)
        signalListener = null
        activity = null
    }

    inner class Bridge {
        @JavascriptInterface
        fun getReturnUrl(): String = returnUrl

        /**
         * A signal from the page: its name and its data as a JSON object.
         */
        @JavascriptInterface
        fun signal(eventName: String, json: String) {
            val listener = signalListener ?: return
            val data = JSONObject(json)
            activity?.runOnUiThread { listener.onSignal(eventName, data) } ?: listener.onSignal(eventName, data)
        }
    }

    companion object {
        const val BRIDGE_NAME = "CheckoutBridge"
    }
}
