/*
 * Gives JavaScript a call that kills the app process and a call that stores the modern-bootstrap
 * flag. It also exposes the stored flag under featureFlags as a startup constant, with
 * KlarnaSCCCoreNativeStorage doing the storage work.
 */
package com.selviren.scc.core

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class KlarnaSCCCoreNativeModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

    private val moduleName = "SCCCoreNativeModule"

    override fun getName() = moduleName

    @ReactMethod
    fun exit() {
        // Ends the process at once, so no result or cleanup reaches JavaScript.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    @ReactMethod
    @Throws(InterruptedException::class)
    fun setIsModernBootstrapEnabled(status: Boolean) {
        KlarnaSCCCoreNativeStorage.setIsModernBootstrapEnabled(reactApplicationContext.applicationContext, status)
    }

  /**
   * The flag is read when this runs, so the constants show the stored value at that moment, not
   * later writes.
   */
  override fun getConstants(): MutableMap<String, Any> {
    val featureFlags: MutableMap<String,Any?> = hashMapOf(
      "isModernBootstrapEnabled" to KlarnaSCCCoreNativeStorage.isModernBootstrapEnabled(reactApplicationContext.applicationContext)
    )
    val constants: MutableMap<String, Any> = hashMapOf(
      "featureFlags" to featureFlags
    )

    return constants
  }
}
