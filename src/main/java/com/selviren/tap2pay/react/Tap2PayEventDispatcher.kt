/*
 * Forwards SDK events to JavaScript through React Native's device event emitter, using the event
 * name as the JS event name and its map form as payload.
 */
package com.selviren.tap2pay.react

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.selviren.tap2pay.sdk.events.T2pEvent

internal class Tap2PayEventDispatcher(reactContext: ReactContext) {

    /**
     * Lazy, so the JS module is looked up on first dispatch rather than at construction.
     */
    private val emitterLazy = lazy {
        reactContext.getJSModule(
            DeviceEventManagerModule.RCTDeviceEventEmitter::class.java,
        )
    }
    private val emitter: DeviceEventManagerModule.RCTDeviceEventEmitter get() = emitterLazy.value

    fun dispatch(event: T2pEvent) {
        emitter.emit(event.name, event.toMap().toWritableMap())
    }
}

internal fun Map<String, Any?>.toWritableMap(): WritableMap = Arguments.makeNativeMap(this)
