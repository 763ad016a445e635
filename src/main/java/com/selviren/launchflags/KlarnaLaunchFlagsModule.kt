/*
 * Passes to React Native, under "androidFlags", the names of launch intent extras whose value is
 * the string "1".
 */
package com.selviren.launchflags

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class KlarnaLaunchFlagsModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  @ReactMethod
  fun noop() {

  }

  override fun getConstants() : Map<String, List<String>?> {
    // The == check uses equals, so an Int extra 1 or a "true" string is not counted. Without an
    // activity or extras, an empty map is returned.
    currentActivity?.intent?.extras?.let { intentBundle ->

      val enabledFlags = intentBundle.keySet()?.filter { key: String ->
        intentBundle.get(key) == "1"
      }

      return hashMapOf(
        "androidFlags" to enabledFlags
      )
    }

    return mapOf()
  }

  override fun getName(): String {
    return "LaunchFlags"
  }
}
