/*
 * Passes the launching activity's intent extras to React Native as constants under
 * "androidEnvironment", with each value turned into a string.
 */
package com.selviren.launchenvironment

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class KlarnaLaunchEnvironmentModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  @ReactMethod
  fun noop() {

  }

  override fun getConstants() : Map<String, Map<String, String>?> {
    // The string template turns a null value into "null" and an Int 5 into "5". With no activity
    // or no extras, an empty map is returned instead.
    currentActivity?.intent?.extras?.let { intentBundle ->

      val extras = intentBundle.keySet()?.associate { key: String ->
        key to "${intentBundle.get(key)}"
      }

      return hashMapOf(
        "androidEnvironment" to extras
      )
    }

    return mapOf()
  }

  override fun getName(): String {
    return "LaunchEnvironment"
  }
}
