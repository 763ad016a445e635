/*
 * Turns JavaScript calls into calls on the native placements SDK, and SDK callbacks into device
 * events. Setup calls (environment, logging, initialize) pass straight through, and initialize
 * runs on the UI thread. All four execute variants go through run, which resolves placeholder
 * views, keeps one callback per view name and calls execute or execute2Step on the UI thread. A
 * two-step event's handler is kept for a later setFulfillmentAttributes, and purchaseFinalized
 * posts a purchase event on a main-thread coroutine scope.
 */
package com.raltetia.reactnativesdk

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.UIManagerModule
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The placements SDK for JavaScript (RNRoktWidget). Its results reach JavaScript as events: RoktCallback
 * (`{"callbackValue": "onLoad" | "onUnLoad" | "onShouldShowLoadingIndicator" | "onShouldHideLoadingIndicator",
 * "reason"}`, with the view name) and RoktEvents (`{"event": "FirstPositiveEngagement", "viewName"}`).
 */
class RNRoktWidgetModule(reactContext: ReactApplicationContext) : NativeRoktWidgetSpec(reactContext) {
    /**
     * Coroutines start on the main thread; SupervisorJob keeps one failed coroutine from
     * cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The handler of the last first positive engagement: setFulfillmentAttributes answers through it. */
    private var eventHandler: Rokt.RoktEventHandler? = null

    /** The callback of each view's last execute: the SDK holds callbacks weakly, the partner keeps them. */
    private val callbacks = mutableMapOf<String, Rokt.RoktCallback>()

    /**
     * Plain initialize passes no fonts, so both font arguments end up empty.
     */
    override fun initialize(appId: String, dataPlatformToken: String) = initializeWithFontFiles(appId, dataPlatformToken, null)

    override fun initializeWithFontFiles(appId: String, dataPlatformToken: String, fontItems: ReadableMap?) {
        // Values are turned to strings and the keys become the PostScript name set: {"Inter-Bold":
        // "fonts/Inter-Bold.ttf"} gives names {Inter-Bold} and the same map; a null map gives
        // empty ones.
        val fontFilePathMap = fontItems?.toHashMap()?.mapValues { it.value.toString() }.orEmpty()
        UiThreadUtil.runOnUiThread {
            Rokt.setFrameworkType(Rokt.SdkFrameworkType.ReactNative)
            val activity = reactApplicationContext.currentActivity
            val appVersion = reactApplicationContext.packageManager
                .getPackageInfo(reactApplicationContext.packageName, 0).versionName.orEmpty()
            // With no current activity, init falls back to the application taken from
            // applicationContext.
            if (activity != null) {
                Rokt.init(appId, appVersion, activity, fontFilePathMap.keys, fontFilePathMap)
            } else {
                Rokt.init(appId, appVersion, reactApplicationContext.applicationContext as android.app.Application, fontFilePathMap.keys, fontFilePathMap)
            }
        }
    }

    /**
     * Both environment setters take effect at the next init, so JavaScript must call them before
     * initialize.
     */
    override fun setEnvironmentToStage() = Rokt.setEnvironment(Rokt.Environment.Stage)

    override fun setEnvironmentToProd() = Rokt.setEnvironment(Rokt.Environment.Prod)

    override fun setLoggingEnabled(enabled: Boolean) {
        Rokt.setLoggingEnabled(enabled)
    }

    override fun execute(viewName: String, identifier: ReadableMap?, attributes: ReadableMap?) =
        run(viewName, identifier, attributes, twoStep = false)

    override fun executeWithConfig(viewName: String, identifier: ReadableMap?, attributes: ReadableMap?, config: ReadableMap?) =
        run(viewName, identifier, attributes, twoStep = false)

    override fun execute2Step(viewName: String, identifier: ReadableMap?, attributes: ReadableMap?) =
        run(viewName, identifier, attributes, twoStep = true)

    override fun execute2StepWithConfig(viewName: String, identifier: ReadableMap?, attributes: ReadableMap?, config: ReadableMap?) =
        run(viewName, identifier, attributes, twoStep = true)

    /**
     * Does nothing until a two-step execute has delivered an event; afterwards it answers through
     * the latest event's handler, whichever view sent it, with a null map sent as empty.
     */
    override fun setFulfillmentAttributes(attributes: ReadableMap?) {
        eventHandler?.setFulfillmentAttributes(attributes.toStringMap())
    }

    override fun purchaseFinalized(placementId: String, catalogItemId: String, status: Boolean) {
        val events = Rokt.roktImplementation.appProvider.eventRepository
        scope.launch { events.postPurchaseEvent(placementId, catalogItemId, status) }
    }

    /**
     * The first map holds the attributes, the second the placeholders: a placeholder name (the plugin's
     * targetElementSelector) to the React tag of its RoktNativeWidget view, or to its placeholderName.
     */
    private fun run(viewName: String, attributes: ReadableMap?, placeholders: ReadableMap?, twoStep: Boolean) {
        // When the UI manager is null, numeric placeholders resolve to nothing and are dropped.
        val uiManager = reactApplicationContext.getNativeModule(UIManagerModule::class.java)
        // The lookup is deferred into this lambda so it runs on the UI thread. A number is taken
        // as a React tag, anything else as a placeholderName in the registry; names that resolve
        // to no Widget are dropped. Example: {"Location1": 57.0, "Location2": "hero"} with no view
        // registered as hero gives only Location1. The new callback replaces the view name's
        // previous one.
        val execute = {
            val widgets = placeholders?.toHashMap()?.mapNotNull { (name, value) ->
                val widget = when (value) {
                    is Number -> uiManager?.resolveView(value.toInt()) as? Widget
                    else -> RoktEmbeddedViewManagerImpl.placeholders[value.toString()]?.get()
                }
                widget?.let { name to WeakReference(it) }
            }?.toMap()
            val callback = callback(viewName).also { callbacks[viewName] = it }
            if (twoStep) {
                Rokt.execute2Step(viewName, attributes.toStringMap(), callback, widgets, eventCallback(viewName))
            } else {
                Rokt.execute(viewName, attributes.toStringMap(), callback, widgets)
            }
        }
        // When any value is a tag, addUIBlock queues the lookup after the UI manager's pending
        // view operations, so newly created views can resolve; otherwise it just moves to the UI
        // thread.
        if (uiManager != null && placeholders?.toHashMap()?.values?.any { it is Number } == true) {
            uiManager.addUIBlock { execute() }
        } else {
            UiThreadUtil.runOnUiThread { execute() }
        }
    }

    private fun callback(viewName: String) = object : Rokt.RoktCallback {
        override fun onLoad() = send("onLoad", viewName)
        // The reason is sent by its enum name: onUnload(NO_OFFERS) for view Checkout sends
        // {callbackValue: onUnLoad, viewName: Checkout, reason: NO_OFFERS}, with the capital L
        // that listeners must match.
        override fun onUnload(reason: Rokt.UnloadReasons) = send("onUnLoad", viewName) { putString("reason", reason.name) }
        override fun onShouldShowLoadingIndicator() = send("onShouldShowLoadingIndicator", viewName)
        override fun onShouldHideLoadingIndicator() = send("onShouldHideLoadingIndicator", viewName)
    }

    private fun eventCallback(viewName: String) = object : Rokt.RoktEventCallback {
        override fun onEvent(eventType: Rokt.RoktEventType, roktEventHandler: Rokt.RoktEventHandler) {
            // Stored before emitting and shared by all views: each event replaces the handler of
            // any earlier one.
            eventHandler = roktEventHandler
            emit(EVENT_ROKT_EVENTS, Arguments.createMap().apply {
                putString("event", eventType.name)
                putString("viewName", viewName)
            })
        }
    }

    private fun send(value: String, viewName: String, extra: WritableMap.() -> Unit = {}) =
        emit(EVENT_ROKT_CALLBACK, Arguments.createMap().apply {
            putString("callbackValue", value)
            putString("viewName", viewName)
            extra()
        })

    private fun emit(name: String, payload: WritableMap) {
        reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(name, payload)
    }

    /**
     * A null map gives an empty one; null values are dropped and the rest become strings. Numbers
     * from JavaScript arrive as doubles, so {"age": 30, "email": null} gives {"age": "30.0"}.
     */
    private fun ReadableMap?.toStringMap(): Map<String, String> =
        this?.toHashMap()?.filterValues { it != null }?.mapValues { it.value.toString() }.orEmpty()

    private companion object {
        const val EVENT_ROKT_CALLBACK = "RoktCallback"
        const val EVENT_ROKT_EVENTS = "RoktEvents"
    }
}
