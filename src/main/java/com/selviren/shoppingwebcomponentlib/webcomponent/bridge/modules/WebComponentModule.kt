/*
 * Provides a second native module, named "WebComponentManager", that addresses WebComponent views
 * by their React view tag instead of by registry id. evaluateJavaScript finds the view inside a
 * UIManagerModule UI block, so it runs on the UI thread after pending view operations.
 * clearWebsiteData posts the static clearing call to the UI queue thread and resolves when its
 * callback fires.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.UIManagerModule
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent

class WebComponentModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "WebComponentManager"
    }

    @ReactMethod
    fun evaluateJavaScript(node: Int, js: String, promise: Promise) {
        // The promise is passed through, and evaluateJavaScript settles it.
        getWebComponent(node) { webComponent ->
            webComponent.componentJavaScriptAPI.evaluateJavaScript(js, promise)
        }
    }

    @ReactMethod
    fun clearWebsiteData(promise: Promise) {
        reactContext.runOnUiQueueThread {
            // The promise resolves with a fixed message whenever the callback runs, and the
            // callback's value is not inspected.
            WebComponent.clearWebsiteData {  // Handle callback result
                promise.resolve("Successfully cleared website data")
            }
        }
    }

    /**
     * node must be the tag of a WebComponent view, or else the cast throws inside the UI block; if
     * UIManagerModule is unavailable, the block is never queued.
     */
    private fun getWebComponent(node: Int, instance: (webComponent: WebComponent) -> Unit) {
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java)
        uiManager?.addUIBlock { view ->
            val component: WebComponent = view.resolveView(node) as WebComponent
            instance(component)
        }
    }
}
