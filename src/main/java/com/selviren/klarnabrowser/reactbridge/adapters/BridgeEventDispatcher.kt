/*
 * Forwards browser and UI events to JavaScript through the React Native device event emitter. Each
 * dispatch overload matches the event's runtime type against a fixed list, asks the
 * BridgeEventMapper for a name and argument map, and passes both to dispatchEvent, which logs and
 * emits them. Browser events also get the id of the engine that raised them, written into the
 * argument map before emitting, while UI events are sent as mapped. Events of any type not listed
 * are dropped silently.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.events.BrowserEvent
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.Navigation
import com.selviren.klarnabrowser.features.events.OnAllTabsClosed
import com.selviren.klarnabrowser.features.events.OnBrowserMessage
import com.selviren.klarnabrowser.features.events.OnCheckoutError
import com.selviren.klarnabrowser.features.events.OnCheckoutEvent
import com.selviren.klarnabrowser.features.events.OnCheckoutFullscreenEvent
import com.selviren.klarnabrowser.features.events.OnComponentPresented
import com.selviren.klarnabrowser.features.events.OnComponentTapped
import com.selviren.klarnabrowser.features.events.OnEngineCreated
import com.selviren.klarnabrowser.features.events.OnEngineDestroyed
import com.selviren.klarnabrowser.features.events.OnEnginePaused
import com.selviren.klarnabrowser.features.events.OnEngineResumed
import com.selviren.klarnabrowser.features.events.OnExternalMessageEvent
import com.selviren.klarnabrowser.features.events.OnLongPressMenuItemClicked
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentError
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentResult
import com.selviren.klarnabrowser.features.events.OnServerTrustUpdate
import com.selviren.klarnabrowser.features.events.OnTabClosed
import com.selviren.klarnabrowser.features.events.OnUserInteractingUpdated
import com.selviren.klarnabrowser.features.events.OnWindowClose
import com.selviren.klarnabrowser.features.events.OnWindowOpen
import com.selviren.klarnabrowser.features.events.UIEvent

internal class BridgeEventDispatcher(
  reactContext: ReactContext,
  private val eventMapper: BridgeEventMapper,
) : EventDispatcher {

  /**
   * Looked up on the first emit rather than at construction, so the JS module only needs to be
   * available once an event is actually sent; Kotlin's default lazy also synchronizes that first
   * lookup across threads.
   */
  private val rctDeviceEventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter
    by lazy { reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) }

  /**
   * Each branch is written out separately because the smart cast selects a distinct toBridgeEvent
   * overload at compile time; a shared branch would need one overload taking BrowserEvent.
   */
  override fun dispatch(event: BrowserEvent, engineId: String) {
    // BrowserEvent is open (some events are Java classes), so an event with no mapping here does
    // not reach JavaScript.
    val bridgeEvent =
      when (event) {
        is OnBrowserMessage -> eventMapper.toBridgeEvent(event)
        is Navigation.OnNavigationUpdate -> eventMapper.toBridgeEvent(event)
        is Navigation.OnUrlUpdate -> eventMapper.toBridgeEvent(event)
        is Navigation.OnHostUpdate -> eventMapper.toBridgeEvent(event)
        is Navigation.OnTitleUpdate -> eventMapper.toBridgeEvent(event)
        is Navigation.OnPageStarted -> eventMapper.toBridgeEvent(event)
        is Navigation.OnPageFinished -> eventMapper.toBridgeEvent(event)
        is Navigation.OnPageReloaded -> eventMapper.toBridgeEvent(event)
        is Navigation.OnLoadingError -> eventMapper.toBridgeEvent(event)
        is OnUserInteractingUpdated -> eventMapper.toBridgeEvent(event)
        is OnEngineCreated -> eventMapper.toBridgeEvent(event)
        is OnEngineResumed -> eventMapper.toBridgeEvent(event)
        is OnEnginePaused -> eventMapper.toBridgeEvent(event)
        is OnEngineDestroyed -> eventMapper.toBridgeEvent(event)
        is OnExternalMessageEvent -> eventMapper.toBridgeEvent(event)
        is OnServerTrustUpdate -> eventMapper.toBridgeEvent(event)
        is OnCheckoutEvent -> eventMapper.toBridgeEvent(event)
        is OnCheckoutFullscreenEvent -> eventMapper.toBridgeEvent(event)
        is OnCheckoutError -> eventMapper.toBridgeEvent(event)
        is OnNativeUrlAssessmentResult -> eventMapper.toBridgeEvent(event)
        is OnNativeUrlAssessmentError -> eventMapper.toBridgeEvent(event)
        is OnLongPressMenuItemClicked -> eventMapper.toBridgeEvent(event)
        is OnWindowOpen -> eventMapper.toBridgeEvent(event)
        is OnWindowClose -> eventMapper.toBridgeEvent(event)
        else -> return
      }
    // Destructures the data class by position: name first, then arguments.
    val (eventName, arguments) = bridgeEvent
    // The engine id is added only when the mapper produced a map, and it overwrites any engineId
    // entry the mapper already wrote; an event mapped with null arguments reaches JavaScript with
    // null data and no engine id. For example, a map raised by engine "e1" is emitted with
    // engineId "e1" next to the mapper's own entries.
    arguments?.putString("engineId", engineId)
    dispatchEvent(eventName, arguments)
  }

  override fun dispatch(event: UIEvent) {
    // As above: a UIEvent with no mapping here does not reach JavaScript.
    val bridgeEvent =
      when (event) {
        is OnComponentTapped -> eventMapper.toBridgeEvent(event)
        is OnComponentPresented -> eventMapper.toBridgeEvent(event)
        is OnTabClosed -> eventMapper.toBridgeEvent(event)
        is OnAllTabsClosed -> eventMapper.toBridgeEvent(event)
        else -> return
      }
    // Unlike browser events, no engineId is added, so the mapped arguments are emitted unchanged,
    // possibly null.
    dispatchEvent(bridgeEvent.name, bridgeEvent.arguments)
  }

  /**
   * Single exit point for both overloads: logs the name and arguments at verbose level, then emits
   * them under that name to JavaScript listeners.
   */
  private fun dispatchEvent(eventName: String, data: WritableMap?) {
    KlarnaLogger.v("Dispatching browser event: $eventName\n$data")
    rctDeviceEventEmitter.emit(eventName, data)
  }
}
