/*
 * Exposes a React Native module named PropertyStorage that lets JavaScript write and read a few
 * fixed-key properties through the PropertyStorage helper, always passing the module's application
 * context. The setters return nothing to JavaScript, and the one getter reports its value or its
 * error through a Promise.
 */
package com.selviren.propertystorage

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PropertyStorageModule(reactContext: ReactApplicationContext?) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return MODULE_NAME
  }

  @ReactMethod
  fun setAlwaysRequireSignInProperty(value: Boolean) {
    PropertyStorage.setBooleanProperty(
      reactApplicationContext,
      "always_require_sign_in",
      value
    )
  }

  @ReactMethod
  fun getAlwaysRequireSignInProperty(promise: Promise) {
    try {
      val value = PropertyStorage.getBooleanProperty(
        reactApplicationContext,
        "always_require_sign_in"
      )
      promise.resolve(value)
    } catch (e: Exception) {
      // Any exception from the read becomes a Promise rejection with code GET_ERROR, so JavaScript
      // never gets an unresolved call.
      promise.reject("GET_ERROR", "Failed to get ALWAYS_REQUIRE_SIGN_IN property", e)
    }
  }

  @ReactMethod
  fun setRdlExpiryTimeProperty(value: Double) {
    // JavaScript numbers arrive as Double, and toLong truncates toward zero, so 1712.9 is stored
    // as 1712.
    PropertyStorage.setLongProperty(
      reactApplicationContext,
      "rdl_flow_in_progress",
      value.toLong()
    )
  }


  @ReactMethod
  fun setKeepColdStartSplashScreenOn(value: Boolean) {
    PropertyStorage.setBooleanProperty(
      reactApplicationContext,
      "keep_cold_start_splash_screen_on",
      value
    )
  }

  companion object {
    const val MODULE_NAME = "PropertyStorage"
  }
}
