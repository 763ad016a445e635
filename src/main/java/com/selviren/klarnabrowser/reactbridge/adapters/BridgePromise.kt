/*
 * Adapts an engine promise to a React Native Promise, converting each data map into a native map
 * before it crosses to JavaScript.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.selviren.klarnabrowser.engine.common.promise.EnginePromise

class BridgePromise(private val promise: Promise, engineId: String) : EnginePromise(engineId) {

  override fun resolve(data: Map<String, Any?>) {
    promise.resolve(Arguments.makeNativeMap(data))
  }

  override fun reject(throwable: Throwable, data: Map<String, Any?>) {
    // Empty data rejects with the throwable alone.
    if (data.isEmpty()) {
      promise.reject(throwable)
    } else {
      promise.reject(throwable, Arguments.makeNativeMap(data))
    }
  }
}
