/*
 * Turns org.json values into React Native's writable native maps and arrays, with map and array
 * calling each other for nested objects and arrays.
 */
package com.selviren.host

import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONObject

/** A view's props as React Native's bridge hands them to its view manager: native maps and arrays (see ShadowNativeMaps). */
object NativeProps {
    /**
     * Every number is stored as a double, so 3 becomes 3.0, and any other leftover value, such as
     * a string, is stored through toString().
     */
    fun map(json: JSONObject): WritableNativeMap = WritableNativeMap().apply {
        json.keys().forEach { key ->
            when (val value = json.get(key)) {
                // A JSON null is the JSONObject.NULL marker rather than Kotlin null, so it gets
                // its own branch before the type checks.
                JSONObject.NULL -> putNull(key)
                is Boolean -> putBoolean(key, value)
                is Number -> putDouble(key, value.toDouble())
                is JSONObject -> putMap(key, map(value))
                is JSONArray -> putArray(key, array(value))
                else -> putString(key, value.toString())
            }
        }
    }

    fun array(json: JSONArray): WritableNativeArray = WritableNativeArray().apply {
        // Elements are pushed in index order, which keeps the JSON array's order.
        for (i in 0 until json.length()) {
            when (val value = json.get(i)) {
                JSONObject.NULL -> pushNull()
                is Boolean -> pushBoolean(value)
                is Number -> pushDouble(value.toDouble())
                is JSONObject -> pushMap(map(value))
                is JSONArray -> pushArray(array(value))
                else -> pushString(value.toString())
            }
        }
    }
}
