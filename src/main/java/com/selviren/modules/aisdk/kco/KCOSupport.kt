/*
 * Binds a KlarnaCheckout session to a WebView, relays its signals to JavaScript and keeps the
 * activity window from being captured while it runs. Construction runs initKCO, which, only for a
 * non-null WebView, creates the checkout, hands it the view and this object as listener, and sets
 * FLAG_SECURE. Signals arrive at onSignal, which on React's UI queue thread turns checkout and
 * complete signals into CHECKOUT_ORDER and CHECKOUT_COMPLETE device events. stopKCO detaches and
 * destroys the checkout and lifts the secure flag only if this object added it.
 */
package com.selviren.modules.aisdk.kco

import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.selviren.checkout.KlarnaCheckout
import com.selviren.checkout.SignalListener
import com.selviren.shoppingwebcomponentlib.webcomponent.view.WebView
import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * Class supporting KCO operations.
 */
class KCOSupport(webView: WebView?, reactContext: ReactApplicationContext) : SignalListener {
    private val webView: WebView?
    private val reactContext: ReactApplicationContext

    /**
     * Null when constructed without a WebView and after stopKCO; otherwise the live session.
     */
    var checkout: KlarnaCheckout? = null
    /**
     * The window that initKCO made secure, or null when it was secure already.
     */
    private var securedWindow: Window? = null

    init {
        this.webView = webView
        this.reactContext = reactContext
        // Runs last so both fields are set before initKCO reads them.
        initKCO()
    }

    /**
     * References are released before destroy; a second call finds checkout and securedWindow null
     * and does nothing.
     */
    fun stopKCO() {
        // Release WebView reference from checkout object
        if (checkout != null) {
            checkout!!.setWebView(null)
        }

        // Release signal listener reference from checkout object
        if (checkout != null) {
            checkout!!.setSignalListener(null)
        }

        // Destroy checkout object
        if (checkout != null) {
            checkout!!.destroy()
        }
        checkout = null
        // Lifts only the FLAG_SECURE that initKCO added, so the rest of the app can be captured again.
        securedWindow?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        securedWindow = null
    }

    private fun initKCO() {
        if (webView != null) {
            // Initialize KCO checkout.
            checkout = KlarnaCheckout(
                reactContext.getCurrentActivity(),
                KCO_RETURN_URL
            )

            // Assign web view to KCO checkout object.
            checkout?.setWebView(webView)

            // Assign signal listener to KCO checkout object.
            checkout?.setSignalListener(this)

            // Set FLAG_SECURE on the activity window while the checkout runs
            val window = reactContext.getCurrentActivity()!!.getWindow()
            // Checked before addFlags, since afterwards the flag would always read as set and the
            // window would never be recorded.
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) == 0) securedWindow = window
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onSignal(eventName: String?, jsonObject: JSONObject?) {
        // Work hops to React's UI queue thread, so the WebView is touched and events are emitted
        // there whatever thread delivers the signal.
        reactContext.runOnUiQueueThread(Runnable {
            // Matching ignores case, so "Checkout" hits the checkout branch; a null name falls to
            // else.
            when (eventName?.lowercase(Locale.getDefault())) {
                KCO_EVENT_CHECKOUT -> {
                    val orderUrl = jsonObject?.getString(KCO_ORDER_URL)

                    if (orderUrl != null) {
                        // The order URL is read as a file path so its last segment becomes the id;
                        // a path ending in /orders/42 gives 42.
                        val uri = Uri.fromFile(File(orderUrl))
                        val orderId = uri.lastPathSegment

                        // Events go out only while the WebView sits in a view parent.
                        if (orderId != null && orderId.isNotEmpty() && hasViewParent(webView)) {
                            val payload = Arguments.createMap()
                            payload.putString("orderId", orderId)
                            sendEvent(KCO_EVENT_NAME_CHECKOUT_ORDER, payload)
                        }
                    }
                }

                KCO_EVENT_COMPLETE -> {
                    val uri = jsonObject?.getString(KCO_EVENT_URI)

                    if (uri != null) {
                        // The WebView loads the completion URI even when detached; only the JS
                        // event depends on a parent.
                        webView?.loadUrl(uri)

                        if (hasViewParent(webView)) {
                            val payload = Arguments.createMap()
                            payload.putString("uri", uri)
                            sendEvent(KCO_EVENT_NAME_CHECKOUT_COMPLETE, payload)
                        }
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        })
    }

    private fun sendEvent(eventName: String, body: WritableMap) {
        // Without an active bridge instance the event is dropped, not queued.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(
                eventName, body
            )
        }
    }

    private fun hasViewParent(webView: WebView?): Boolean {
        return webView != null && webView.getParent() is View
    }

    companion object {
        // KCO constants
        const val KCO_RETURN_URL = "klarna://kco_redirect"
        const val KCO_EVENT_CHECKOUT = "checkout"
        const val KCO_EVENT_COMPLETE = "complete"
        const val KCO_EVENT_URI = "uri"
        const val KCO_ORDER_URL = "order_url"
        const val KCO_EVENT_NAME_CHECKOUT_ORDER = "CHECKOUT_ORDER"
        const val KCO_EVENT_NAME_CHECKOUT_COMPLETE = "CHECKOUT_COMPLETE"
    }
}
