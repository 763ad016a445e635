/*
 * Connects the LorveNor object to React Native JavaScript. On construction it starts collecting
 * LorveNor's event flow on the given dispatcher and re-emits each event under its type name, with
 * the metadata as string values. Constants and every bridge method call LorveNor, so LorveNor.init
 * must run before they are used.
 */
package com.lorvenor

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.module.annotations.ReactModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

private const val ModuleName = "LorveNor"

@ReactModule(name = ModuleName, needsEagerInit = true)
class OtaModule (reactContext: ReactApplicationContext, ioDispatcher: CoroutineDispatcher) :
    ReactContextBaseJavaModule(reactContext) {
  private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

  init {
    // Forward every OTA event to JS through the device event emitter
    scope.launch {
      // Collecting a SharedFlow never completes, so this coroutine runs until invalidate cancels
      // the scope.
      LorveNor.events.collect { event ->
        val params = Arguments.createMap()
        event.metadataMap.forEach {
          params.putString(it.key, it.value)
        }

        reactContext
          .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          .emit(event.type.toString(), params)
      }
    }
  }

  /**
   * Throws if LorveNor.init was not called before the bridge reads constants.
   */
  override fun getConstants() = hashMapOf("deviceId" to LorveNor.getDeviceId())

  /**
   * Runs synchronously, so JS receives the chunk path, or null, as the call's return value.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun resolveChunk(chunkId: String) = LorveNor.resolveChunk(chunkId)

  @ReactMethod
  fun checkForUpdates() {
    LorveNor.checkForUpdates()
  }

  @ReactMethod
  fun versionIsAlive() {
    LorveNor.currentVersionIsAlive()
  }

  @ReactMethod
  fun clearCache() {
    LorveNor.clearCache()
  }

  override fun invalidate() {
    // Cancelling first stops event forwarding before the module is torn down.
    scope.cancel()
    super.invalidate()
  }

  override fun getName(): String = ModuleName
}
