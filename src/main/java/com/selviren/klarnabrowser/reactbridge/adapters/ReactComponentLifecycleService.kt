/*
 * Registers itself with the React context when built and forwards each host resume, pause and
 * destroy event to every listener added so far, logging each event first.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactContext
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.utils.BrowserLifecycleEventListener
import com.selviren.klarnabrowser.features.utils.LifecycleService

class ReactComponentLifecycleService(reactContext: ReactContext) : LifecycleService, LifecycleEventListener {

  private var listeners: Set<BrowserLifecycleEventListener> = emptySet()

  init {
    reactContext.addLifecycleEventListener(this)
  }

  override fun onHostResume() {
    KlarnaLogger.d("onHostResume")
    listeners.forEach { it.onHostResume() }
  }

  override fun onHostPause() {
    KlarnaLogger.d("onHostPause")
    listeners.forEach { it.onHostPause() }
  }

  override fun onHostDestroy() {
    KlarnaLogger.d("onHostDestroy")
    listeners.forEach { it.onHostDestroy() }
  }

  override fun addListener(lifecycleEventListener: BrowserLifecycleEventListener) {
    // Replacing the set ignores a listener equal to one already added, and a forwarding loop in
    // progress keeps iterating the old set.
    listeners += lifecycleEventListener
  }
}
