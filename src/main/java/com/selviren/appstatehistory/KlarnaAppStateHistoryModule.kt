/*
 * Tracks the app's foreground state for JavaScript: lifecycle and window-focus callbacks feed
 * handleAppStateChangeEvent, which logs each real change to a bounded history and emits it as a
 * device event. init registers both listeners and seeds the state from process importance, and
 * JavaScript reads the state, the suspension flag and the history through promises.
 */
package com.selviren.appstatehistory

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WindowFocusChangeListener
import com.facebook.react.modules.core.DeviceEventManagerModule

class KlarnaAppStateHistoryModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext),
  LifecycleEventListener,
  WindowFocusChangeListener {

  private val maxHistoryLength = 100
  private val moduleName = "AppStateHistory"
  private val appStateChangeEventName = "appStateChangeEvent"
  private val appStateChangeEventKey = "APP_STATE_CHANGED_EVENT"

  /**
   * Set once an INACTIVE or BACKGROUND state is seen, and never reset to false in this class.
   */
  private var wasAppExecutionSuspended: Boolean = false
  /**
   * Starts as UNKNOWN, which detectAppState never returns, so the first detection in init always
   * counts as a change.
   */
  private var lastAppState: AppState = AppState.UNKNOWN
  private val appStateHistory = mutableListOf<LogEntry>()

  init {
    reactContext.addLifecycleEventListener(this)
    reactContext.addWindowFocusChangeListener(this)
    handleAppStateChangeEvent(detectAppState())
  }

  override fun getConstants() = hashMapOf(
      appStateChangeEventKey to appStateChangeEventName
  )

  override fun getName(): String {
      return moduleName
  }

  override fun onHostResume() {
    handleAppStateChangeEvent(AppState.ACTIVE)
  }

  override fun onHostPause() {
    handleAppStateChangeEvent(AppState.BACKGROUND)
  }

  override fun onHostDestroy() {
  }

  /**
   * A focus change carries no state of its own, so the state is derived again from process
   * importance.
   */
  override fun onWindowFocusChange(hasFocus: Boolean) {
    handleAppStateChangeEvent(detectAppState())
  }

  override fun invalidate() {
    super.invalidate()
    // Detaches the listeners added in init, going through the context only if it is still active.
    val context = reactApplicationContextIfActiveOrWarn
    context?.removeLifecycleEventListener(this)
    context?.removeWindowFocusChangeListener(this)
  }

  @ReactMethod
  fun currentAppState(promise: Promise) {
    promise.resolve(lastAppState.value)
  }

  @ReactMethod
  fun wasAppExecutionSuspended(promise: Promise) {
    promise.resolve(wasAppExecutionSuspended)
  }

  @ReactMethod
  fun fetchAppStateChangeHistory(promise: Promise) {
    val data = Arguments.createArray()

    // Copied under the same lock that logAppState uses, oldest entry first, with each element a
    // map of state and timestamp.
    synchronized(appStateHistory) {
      appStateHistory.forEach {
        val entry = Arguments.createMap().apply {
          putString("state", it.state.value)
          putDouble("timestamp", it.timeStamp)
        }
        data.pushMap(entry)
      }
    }

    promise.resolve(data)
  }

  @Suppress("SameParameterValue")
  private fun sendEvent(eventName: String, data: Any?) {
    // Without an active React instance the event is dropped, although the change has already been
    // logged and stored.
    if (!reactApplicationContext.hasActiveReactInstance()) {
      return
    }

    reactApplicationContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, data)
  }

  private fun handleAppStateChangeEvent(newState: AppState) {
    when(newState) {
      AppState.INACTIVE, AppState.BACKGROUND -> wasAppExecutionSuspended = true
      else -> {}
    }

    // Repeated states are ignored, so a resume while already ACTIVE neither logs nor emits.
    if (newState != lastAppState) {
      logAppState(newState)
      lastAppState = newState
      sendEvent(appStateChangeEventName, newState.value)
    }
  }

  private fun logAppState(state: AppState) {
    synchronized(appStateHistory) {
      // Example: with 100 entries stored, the 101st change removes the first and appends the new
      // one, keeping the size at 100.
      if (appStateHistory.size == maxHistoryLength) {
        appStateHistory.removeAt(0)
        // The timestamp is milliseconds since the epoch, stored as a Double, which putDouble sends
        // to JavaScript.
        appStateHistory.add(LogEntry(state, System.currentTimeMillis().toDouble()))
      } else {
        appStateHistory.add(LogEntry(state, System.currentTimeMillis().toDouble()))
      }
    }
  }

  private fun detectAppState(): AppState {
    val info = ActivityManager.RunningAppProcessInfo()
    ActivityManager.getMyMemoryState(info)

    val importance = info.importance

    // Map the process importance to an app state
    return when (importance) {
      // Foreground and visible both map to ACTIVE; any importance other than these two and
      // background maps to INACTIVE.
      IMPORTANCE_FOREGROUND -> AppState.ACTIVE
      IMPORTANCE_BACKGROUND -> AppState.BACKGROUND
      IMPORTANCE_VISIBLE -> AppState.ACTIVE
      else -> AppState.INACTIVE
    }
  }

  data class LogEntry(val state: AppState, val timeStamp: Double)

  enum class AppState(val value: String) {
    UNKNOWN("unknown"),
    ACTIVE("active"),
    INACTIVE("inactive"),
    BACKGROUND("background")
  }
}
