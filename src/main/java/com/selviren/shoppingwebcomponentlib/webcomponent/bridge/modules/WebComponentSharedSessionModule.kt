/*
 * A React Native module that makes extra WebComponent instances sharing the Android context of a
 * component already in WebComponentRegistry, and later removes them.
 * createInstanceFromWebComponent finds the source component, builds the new instance on the UI
 * queue thread, stores it in webComponents under its id string, registers it, and resolves with
 * its id. dismissInstanceOfWebComponent reverses those steps, but only for ids held in that map.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponentFactory
import java.util.concurrent.ConcurrentHashMap

class WebComponentSharedSessionModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val REACT_MODULE_NAME = "WebComponentSharedSessionModule"
    }

    private val webComponents: MutableMap<String, WebComponent> by lazy { ConcurrentHashMap() }

    override fun getName() = REACT_MODULE_NAME

    @ReactMethod
    fun createInstanceFromWebComponent(id: String, promise: Promise) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val component = webComponentRegistry?.webComponentForId(id)
        if (webComponentRegistry == null || component == null) {
            promise.reject(Throwable("WebComponent with id: $id could not be found."))
        } else {
            // The promise resolves only after the new instance is stored and registered, so a
            // caller that receives the id can dismiss it right away.
            reactApplicationContext.runOnUiQueueThread {
                val wc = WebComponentFactory.createSharedInstance(component.context)
                webComponents[wc.id.toString()] = wc
                webComponentRegistry.registerWebComponent(wc)
                promise.resolve(
                    ArgumentsFactory.createWebComponentIdArgument(wc.id.toString())
                )
            }
        }
    }

    @ReactMethod
    fun dismissInstanceOfWebComponent(id: String, promise: Promise) {
        // Only instances created by this module can be dismissed; passing the id of the original
        // component is rejected even if the registry knows it.
        if (!webComponents.containsKey(id)) {
            promise.reject(Throwable("WebComponent with id: $id could not be found."))
        } else {
            (webComponents[id])?.let { wc ->
                reactContext.getNativeModule(WebComponentRegistry::class.java)?.unregisterWebComponent(wc)
                // Detaching the listener stops lifecycle events from reaching the dismissed
                // instance.
                wc.context.removeLifecycleEventListener(wc)
                webComponents.remove(id)
                promise.resolve("Success")
            }
        }
    }
}
