/*
 * Sends analytics events to JavaScript as "GlobalAnalyticsEvent" device events carrying each
 * event's propertiesMap, after debouncing them by event name.
 */
package com.selviren.analytics

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule

private const val GLOBAL_ANALYTICS_EVENT = "GlobalAnalyticsEvent"

class KlarnaAnalyticsTracker(
    reactContext: ReactContext,
    private val debouncer: Debouncer = Debouncer()
) : AnalyticsTracker {
    /**
     * Resolved on the first emit, which runs on the debouncer's scheduler thread rather than on
     * the caller's.
     */
    private val rctDeviceEventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter by lazy {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
    }

    override fun track(event: AnalyticsEvent, debounceInterval: Long) {
        // Keyed by name alone, so events that share a name collapse into one even if their
        // properties differ.
        debouncer.debounce(debounceInterval, event.name) {
            emit(event)
        }
    }

    private fun emit(event: AnalyticsEvent) {
        rctDeviceEventEmitter.emit(
            GLOBAL_ANALYTICS_EVENT,
            Arguments.makeNativeMap(event.propertiesMap)
        )
    }
}
