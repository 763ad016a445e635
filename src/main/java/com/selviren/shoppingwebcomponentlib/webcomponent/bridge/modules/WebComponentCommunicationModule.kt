/*
 * Exposes calls to React Native JavaScript that are keyed by a WebComponent id string, and sends
 * the component's events back to JavaScript as device events. Each call looks up its component
 * through the WebComponentRegistry native module. Calls that take a promise reject with
 * COMPONENT_NOT_FOUND when the lookup fails, while the script and keyboard calls just return.
 * Subscribing registers this module as an observer on the component's componentAPI. From then on,
 * each observer callback builds a WritableMap through ArgumentsFactory, tags it with the component
 * id and emits it under a ModuleEvent name. Unsubscribing removes the observer and blanks the web
 * view.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data.ModuleEvent
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

/**
 * The module passes itself to addObserver and removeObserver, so the instance that subscribed is
 * the one that gets removed.
 */
class WebComponentCommunicationModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), WebComponentObserver {

    companion object {
        /**
         * JavaScript finds this module under this name, which getName returns.
         */
        const val REACT_MODULE_NAME = "WebComponentCommunicationModule"

        // Error messages
        const val COMPONENT_NOT_FOUND = "WebComponent with id: %s could not be found."
    }

    //region ReactContextBaseJavaModule implementations

    override fun getName(): String = REACT_MODULE_NAME

    //endregion

    //region JavaScript bridging

    @ReactMethod
    fun evaluateJavaScript(id: String, javaScript: String, promise: Promise) {
        // The registry is fetched as a separate native module on every call; if it is not
        // available, the safe call yields null and the request falls into the reject path.
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val javaScriptAPI = webComponentRegistry?.webComponentForId(id)?.componentJavaScriptAPI

        // A missing registry and an unknown id end here in the same way; for example, id "7" with
        // no component whose id.toString() is "7" rejects with "WebComponent with id: 7 could not
        // be found."
        if (javaScriptAPI == null) {
            promise.reject(Throwable(String.format(COMPONENT_NOT_FOUND, id)))
            return
        }

        // The evaluation is posted to the UI queue thread because Android WebView calls must run
        // there; the promise is handed on and settled inside evaluateJavaScript, not in this
        // method.
        reactApplicationContext.runOnUiQueueThread { javaScriptAPI.evaluateJavaScript(javaScript, promise) }
    }

    //endregion

    //region Subscribe / Unsubscribe

    @ReactMethod
    fun subscribeForEventsWebComponentId(id: String, promise: Promise) {

        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val componentAPI = webComponentRegistry?.webComponentForId(id)?.componentAPI

        if (componentAPI == null) {
            promise.reject(Throwable(String.format(COMPONENT_NOT_FOUND, id)))
            return
        }

        // From here on, every observer callback of this component reaches sendEvent with this
        // module.
        componentAPI.addObserver(this)

        // The promise resolves with the literal "Success" as soon as the observer is added;
        // JavaScript gets nothing more until the component fires an event.
        promise.resolve("Success")
    }

    @ReactMethod
    fun unsubscribeForEventsWebComponentId(id: String, promise: Promise) {

        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val componentAPI = webComponentRegistry?.webComponentForId(id)?.componentAPI

        if (componentAPI == null) {
            promise.reject(Throwable(String.format(COMPONENT_NOT_FOUND, id)))
            return
        }

        componentAPI.removeObserver(this)

        promise.resolve("Success")

        // Load a blank page into the web view on the UI thread.
        reactContext.runOnUiQueueThread {
            // The component is looked up again when the UI block runs, after the promise has
            // resolved; if it was unregistered in between, the ?. skips loadUrl.
            val webComponent = webComponentRegistry.webComponentForId(id)
            webComponent?.webView?.loadUrl("about:blank")
        }
    }

    //endregion

    //region Script Injection

    @ReactMethod
    fun addDocumentStartScript(webComponentId: String, id: String, javaScript: String, mainFrameOnly: Boolean) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        // Unlike the promise calls, an unknown id ends the call silently, and JavaScript gets no
        // signal.
        val webComponent = webComponentRegistry?.webComponentForId(webComponentId) ?: return
        // The caller's script id is stored with the Script so that removeScript can target it
        // later; the only difference from addDocumentEndScript is the injection time.
        val script = Script(id, javaScript, ScriptInjectionTime.DOCUMENT_START, mainFrameOnly)

        webComponent.addScript(script)
    }

    @ReactMethod
    fun addDocumentEndScript(webComponentId: String, id: String, javaScript: String, mainFrameOnly: Boolean) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val webComponent = webComponentRegistry?.webComponentForId(webComponentId) ?: return
        val script = Script(id, javaScript, ScriptInjectionTime.DOCUMENT_END, mainFrameOnly)

        webComponent.addScript(script)
    }

    @ReactMethod
    fun messagingInterfaceName(webComponentId: String, promise: Promise) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        // The result is null when the component is missing or when its scriptManager or
        // bridgeCommunicationHandler is null, and every such case is reported as not found.
        val messagingInterfaceName = webComponentRegistry?.webComponentForId(webComponentId)?.scriptManager?.bridgeCommunicationHandler

        if (messagingInterfaceName != null) {
            // The promise resolves with a map of the form {messagingInterfaceName: <handler
            // name>}.
            val interfaceNameMap = Arguments.createMap()
            interfaceNameMap.putString("messagingInterfaceName", webComponentRegistry.webComponentForId(webComponentId)?.scriptManager?.bridgeCommunicationHandler)

            promise.resolve(interfaceNameMap)
        } else {
            promise.reject(Throwable(String.format(COMPONENT_NOT_FOUND, webComponentId)))
        }
    }

    @ReactMethod
    fun removeScript(webComponentId: String, id: String) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val webComponent = webComponentRegistry?.webComponentForId(webComponentId) ?: return

        // The script id must match the one given to addDocumentStartScript or
        // addDocumentEndScript.
        webComponent.removeScript(id)
    }

    //endregion

    //region Keyboard Focus Mode

    @ReactMethod
    fun setKeyboardFocusEnabled(webComponentId: String, enabled: Boolean) {
        val webComponentRegistry = reactContext.getNativeModule(WebComponentRegistry::class.java)
        val webComponent = webComponentRegistry?.webComponentForId(webComponentId) ?: return

        // The flag is only forwarded to the component's configuration listener, and no result goes
        // back to JavaScript.
        webComponent.webViewConfigurationListener.onSetKeyboardFocusEnabled(enabled)
    }

    //endregion

    //region WebComponentObserver events

    private fun sendEvent(webComponent: WebComponent, eventName: String, optionalData: WritableMap? = null) {
        // If the caller gives no map, an empty one is created; in either case "id" is then set,
        // which overwrites any "id" key that the factory map held.
        val eventData : WritableMap = optionalData ?: Arguments.createMap()
        eventData.putString("id", webComponent.id.toString())

        // JavaScript subscribes by eventName; the event names are ModuleEvent constant names, such
        // as LOADING_STARTED.
        this.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, eventData)
    }

    override fun onLoadingStarted(webComponent: WebComponent, url: WebComponentURL) {
        sendEvent(webComponent, ModuleEvent.LOADING_STARTED.name, ArgumentsFactory.createURLUpdateArgument(url))
    }

    override fun onLoadingFinished(webComponent: WebComponent, url: WebComponentURL) {
        sendEvent(webComponent, ModuleEvent.LOADING_FINISHED.name, ArgumentsFactory.createURLUpdateArgument(url))
    }

    override fun onLoadingFailed(webComponent: WebComponent, error: Map<String, Any>) {
        sendEvent(webComponent, ModuleEvent.LOADING_FAILED.name, ArgumentsFactory.createLoadingFailedArgument(error))
    }

    override fun onURLUpdate(webComponent: WebComponent, url: WebComponentURL) {
        sendEvent(webComponent, ModuleEvent.URL_UPDATED.name, ArgumentsFactory.createURLUpdateArgument(url))
    }

    override fun onHostUpdate(webComponent: WebComponent, url: WebComponentURL) {
        sendEvent(webComponent, ModuleEvent.HOST_UPDATED.name, ArgumentsFactory.createURLUpdateArgument(url))
    }

    override fun onUserInteractionUpdate(webComponent: WebComponent, interacting: Boolean) {
        sendEvent(webComponent, ModuleEvent.USER_INTERACTING_UPDATED.name, ArgumentsFactory.createUserInteractionArgument(interacting))
    }

    /**
     * Only the message map goes to JavaScript; the Gson instance is not passed on.
     */
    override fun onExternalScriptMessage(webComponent: WebComponent, message: Map<String, @JvmSuppressWildcards String>, parser: Gson) {
        sendEvent(webComponent, ModuleEvent.EXTERNAL.name, ArgumentsFactory.createExternalScriptMessageMap(message))
    }

    @ReactMethod
    fun addListener(eventName: String) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    /**
     * Emission through sendEvent does not depend on these listener counts.
     */
    @ReactMethod
    fun removeListeners(count: Integer) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    //endregion
}
