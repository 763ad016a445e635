/*
 * Carries a capture region string from native code to a React Native view as
 * "onCaptureRegionChanged". Both the old RCTEventEmitter path and the modern emitter path send the
 * same one-key map, which is built fresh from captureRegion on each call.
 */
package com.valnoto.event

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.facebook.react.uimanager.events.RCTModernEventEmitter

class CaptureRegionChangedEvent(
  surfaceId: Int,
  viewTag: Int,
  private val captureRegion: String?
) :
  Event<CaptureRegionChangedEvent?>(surfaceId, viewTag) {

  override fun dispatch(rctEventEmitter: RCTEventEmitter) {
    // The legacy path passes the view tag as the event target.
    rctEventEmitter.receiveEvent(viewTag, getEventName(), createEventMap())
  }

  override fun dispatchModern(rctEventEmitter: RCTModernEventEmitter) {
    // The modern path passes the view tag and the base class's coalescing settings, so the
    // dispatcher may merge pending events.
    rctEventEmitter.receiveEvent(surfaceId, viewTag, getEventName(), canCoalesce(), getCoalescingKey().toInt(), createEventMap(), eventCategory)
  }

  private fun createEventMap(): WritableMap {
    val event = Arguments.createMap()
    // A null region is sent as a null value, not as a missing key.
    event.putString("captureRegion", captureRegion)
    return event
  }

  override fun getEventName(): String {
    return EVENT_NAME
  }

  override fun getEventData(): WritableMap {
    return createEventMap()
  }

  companion object {
    const val EVENT_NAME = "onCaptureRegionChanged"
  }
}
