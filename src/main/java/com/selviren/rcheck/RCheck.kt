/*
 * Exposes the version reported by the native library "rc" to React Native through a promise-based
 * bridge method. The library is loaded once, when the companion object is initialised, and each
 * call to version() crosses into native code through versionJNI().
 */
package com.selviren.rcheck

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.fullstory.FS
import io.sentry.android.core.SentryLogcatAdapter

class RCheck(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    companion object {
        private const val TAG = "RC"

        /**
         * A load failure is only logged as a warning, so the module can still be constructed.
         */
        init {
            try {
                // Load the native library
                System.loadLibrary("rc")
            } catch (tt: Throwable) {
                SentryLogcatAdapter.w(TAG, "Failed to load: $tt")
            }
        }
    }

    @ReactMethod
    fun version(promise: Promise) {
        try {
            val rc: Int = versionJNI()
            FS.log_i(TAG, "Version: $rc")
            promise.resolve(rc)
        } catch (tt: Throwable) {
            SentryLogcatAdapter.w(TAG, "Failed: $tt")
            promise.reject(tt)
        }
    }

    override fun getName(): String {
        return "KLARCheck"
    }

    external fun versionJNI(): Int
}
