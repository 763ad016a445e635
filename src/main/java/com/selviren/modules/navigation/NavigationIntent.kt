/*
 * Keeps one pending app-to-app navigation request (action, data and a save time) in a private
 * SharedPreferences file so the JavaScript side can collect it later. Native code stores it with
 * setNavigationIntent and signals JavaScript through sendNewIntentEvent, which sends only the
 * action. JavaScript then calls getNavigationIntent with the action it expects and receives the
 * stored pair as a JSON string, at most once and only within a day. sendResult passes values back
 * to the activity that started this one and closes it.
 */
package com.selviren.modules.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.google.gson.JsonIOException
import java.util.concurrent.TimeUnit

@ReactModule(name = NavigationIntent.MODULE_NAME)
class NavigationIntent(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return MODULE_NAME
    }

    companion object {
        const val APP_TO_APP_NAVIGATION = "APP_TO_APP_NAVIGATION"
        const val MODULE_NAME = "NavigationIntent"
        const val WALLET_TOKEN_PROCESSING_ERROR = "WALLET_TOKEN_PROCESSING_ERROR"
        const val INTENT_ACTION = "INTENT_ACTION"
        const val INTENT_DATA = "INTENT_DATA"

        const val INTENT_LMT = "INTENT_LMT"
        val ONE_DAY_IN_MS = TimeUnit.DAYS.toMillis(1)

        /**
         * Each call overwrites the previous action and data and restarts the one-day window; apply
         * writes asynchronously.
         */
        fun setNavigationIntent(context: Context, action: String?, data: String?) {
            val sharedPref = context.getSharedPreferences(APP_TO_APP_NAVIGATION, Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putString(INTENT_ACTION, action)
                putString(INTENT_DATA, data)
                putLong(INTENT_LMT, System.currentTimeMillis())
                apply()
            }
        }

        /**
         * Clears every key in the file, not just the three written above.
         */
        fun staticResetNavigationIntent(context: Context) {
            val sharedPref = context.getSharedPreferences(APP_TO_APP_NAVIGATION, Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                clear()
                apply()
            }
        }

        fun sendNewIntentEvent(intent: Intent, reactContext: ReactContext) {
            val args = Arguments.createMap().apply {
                putString(INTENT_ACTION, intent.action)
                // we don't need to send INTENT_DATA as it's already saved in native storage
            }

            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("newIntentReceived", args)
        }
    }

    @ReactMethod
    fun getNavigationIntent(action: String, promise: Promise) {
        val intentSharedPref =
            reactApplicationContext.getSharedPreferences(APP_TO_APP_NAVIGATION, Context.MODE_PRIVATE)

        val storedAction = intentSharedPref.getString(INTENT_ACTION, null)
        val data = intentSharedPref.getString(INTENT_DATA, null)
        // A missing save time reads as 0, so the entry counts as older than a day.
        val lastModTime = intentSharedPref.getLong(INTENT_LMT, 0)
        val now = System.currentTimeMillis()

        // only 24hr intent data can be retrieved
        if (storedAction == null || now - lastModTime > ONE_DAY_IN_MS || storedAction != action) {
            // Example: an entry saved at t=0 ms and read at t=86,400,001 ms is one millisecond
            // past the limit, so the result is null. A mismatched action also gives null but
            // leaves the entry stored.
            promise.resolve(null)
            return
        }

        try {
            val res = NavigationIntentValues(storedAction, data)
            val objResponse: String = Gson().toJson(res)
            // reset intent action
            staticResetNavigationIntent(reactApplicationContext)
            // Clearing before resolving makes the read one-shot, so a second call for the same
            // action gets null.
            promise.resolve(objResponse)
        } catch (e: JsonIOException) {
            promise.reject(WALLET_TOKEN_PROCESSING_ERROR, e.message)
        }
    }

    @ReactMethod
    fun sendResult(data: ReadableMap, promise: Promise) {
        try {
            val intent = Intent()

            val iterator = data.keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                // Each value is read with getString; any exception in this block rejects the
                // promise before the activity is touched.
                intent.putExtra(key, data.getString(key))
            }

            // Return the collected values to the caller and close the current activity
            currentActivity?.setResult(Activity.RESULT_OK, intent)
            // With no current activity both calls are skipped, yet the promise still resolves.
            currentActivity?.finish()
            promise.resolve(null)
        } catch (e: Exception) {
            promise.reject(e)
        }
    }
}
