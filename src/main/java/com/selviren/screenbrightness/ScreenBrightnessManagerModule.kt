/*
 * Lets React Native JavaScript override the current activity's window brightness and later hand
 * control back to the system setting. Both bridge methods fetch the current activity, do nothing
 * when none is attached, and pass the value to one helper that edits the window attributes.
 */
package com.selviren.screenbrightness

import android.app.Activity
import android.view.WindowManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ScreenBrightnessManagerModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  companion object {
    const val MODULE_NAME = "ScreenBrightnessManager"
  }

  override fun getName(): String = MODULE_NAME

  @ReactMethod
  fun setBrightness(brightness: Float, animated: Boolean) {
    val activity: Activity? = currentActivity
    if (activity != null) {
      setScreenBrightness(activity, brightness)
    }
  }

  @ReactMethod
  fun restorePreviousBrightness(animated: Boolean) {
    val activity: Activity? = currentActivity
    if (activity != null) {
      // No override lets the system brightness apply again
      setScreenBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }
  }

  private fun setScreenBrightness(activity: Activity, brightness: Float) {
    // Window attributes are changed on the UI thread, and the edited attributes object is assigned
    // back to the window so that the new brightness is applied.
    currentActivity?.runOnUiThread {
      if (activity.window != null) {
        val layoutParams: WindowManager.LayoutParams = activity.window.attributes
        layoutParams.screenBrightness = brightness
        activity.window.attributes = layoutParams
      }
    }
  }
}
