/*
 * Bridges React Native calls to a checkout helper bound to a web component's web view. Each call
 * looks up the web component registry and rejects its promise if none is registered. Otherwise it
 * queues work on the UI thread: setup builds a KCOSupport from the component's web view, and stop
 * tells an existing one to stop. The promise resolves right after queuing, so the UI-thread work
 * may still be pending.
 */
package com.selviren.modules.aisdk.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.selviren.modules.aisdk.api.CheckoutAPI
import com.selviren.modules.aisdk.kco.KCOSupport
import com.selviren.modules.aisdk.module.ModuleConstants.Companion.errorDomain
import com.selviren.modules.aisdk.module.ModuleConstants.Companion.kcoSetupFailed
import com.selviren.modules.aisdk.module.ModuleConstants.Companion.kcoSetupSuccess
import com.selviren.modules.aisdk.module.ModuleConstants.Companion.kcoStopFailed
import com.selviren.modules.aisdk.module.ModuleConstants.Companion.kcoStopSuccess
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentRegistry

internal class CheckoutManagerModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), CheckoutAPI {
    private var webComponentRegistry: WebComponentRegistry? = null
    /**
     * Set only by the UI-thread block in setup, and a later setup replaces it; stop checks that it
     * is initialized before using it.
     */
    private lateinit var kcoSupport: KCOSupport

    companion object {
        private const val KLARNA_CHECKOUT_MODULE_NAME = "CheckoutManager"
    }

    //region Life-cycle functions
    override fun getName(): String {
        return KLARNA_CHECKOUT_MODULE_NAME
    }
    //endregion

    //region @ReactMethod
    @ReactMethod
    override fun setupWithWebComponentId(id: String, promise: Promise) {
        webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        if (webComponentRegistry == null) {
            // The error domain string goes in as the rejection code; the cast picks the reject
            // overload that takes a Throwable.
            promise.reject(errorDomain, kcoSetupFailed, null as Throwable?)
            return
        } else {
            reactContext.runOnUiQueueThread {
                // An unknown id, or a component without a web view, leaves this null, and
                // KCOSupport is still built with it.
                val webView = webComponentRegistry?.webComponentForId(id)?.webView
                kcoSupport = KCOSupport(webView, reactContext)
            }
            promise.resolve(kcoSetupSuccess)
        }
    }

    @ReactMethod
    override fun stopForWebComponentId(id: String, promise: Promise) {
        webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        if (webComponentRegistry == null) {
            promise.reject(errorDomain, kcoStopFailed, null as Throwable?)
            return
        } else {
            reactContext.runOnUiQueueThread {
                // Before any setup there is no checkout to stop.
                if (this::kcoSupport.isInitialized) kcoSupport.stopKCO()
            }
            promise.resolve(kcoStopSuccess)
        }
    }

    /**
     * These do nothing; they accept the subscription calls that React Native event emitters make
     * on a module, and nothing is tracked here.
     */
    @ReactMethod
    fun addListener(eventName: String) {}

    @ReactMethod
    fun removeListeners(count: Int) {}
    //endregion
}
