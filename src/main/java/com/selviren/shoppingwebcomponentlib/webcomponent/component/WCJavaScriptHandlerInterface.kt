/*
 * Methods that the WebView's JavaScript calls through the Android bridge. handleMessage decodes a
 * JSON HandlerMessage, adds evaluation and injection timings, and settles the promise that
 * WebComponent keeps under the message id, or passes EXTERNAL messages to the component.
 * checkFeatures answers feature queries from the component's webViewFeatureConfiguration as a JSON
 * string. emitBrowserMessage forwards raw text to React Native as a JS_MESSAGE device event.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component

import android.webkit.JavascriptInterface

import com.facebook.common.logging.FLog
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.component.data.HandlerMessage
import com.selviren.shoppingwebcomponentlib.webcomponent.component.data.ResponseType

import org.json.JSONException
import org.json.JSONObject

class WCJavaScriptHandlerInterface(
    private val webComponent: WebComponent,
    private val gSon: Gson,
) {

    /**
     * This is triggered from the JavaScript callback.
     * Decode the message and pass result to the client.
     */
    @JavascriptInterface
    fun handleMessage(handlerMessage: String) {
        try {
            val handlerMessageJson = gSon.fromJson(handlerMessage, HandlerMessage::class.java)
            val payload = mutableMapOf<String, Any?>()
            payload["evaluationStartTime"] = handlerMessageJson.evaluationStartDate
            payload["evaluationStopTime"] = handlerMessageJson.evaluationStopDate
            // The start timing may be null, but the stop timing falls back to the current time
            // when none was recorded for this id.
            payload["injectionStartTime"] =
                webComponent.getStartTimingWithRemove(handlerMessageJson.id)
            payload["injectionStopTime"] =
                webComponent.getStopTimingWithRemove(handlerMessageJson.id) ?: System.currentTimeMillis()
            // An event value other than DONE, FAILED or EXTERNAL does nothing, so any promise for
            // that id is left unsettled.
            if (handlerMessageJson.event == ResponseType.DONE.value) {
                val stringResult = handlerMessageJson.message
                // A missing, empty or literal "null" result resolves with an empty map as message.
                if (stringResult == null || stringResult.isEmpty() || stringResult == "null") {
                    payload["message"] = mutableMapOf<String, Any?>()
                    webComponent.getPromiseWithRemove(handlerMessageJson.id)
                        ?.resolve(Arguments.makeNativeMap(payload))
                } else if (stringResult == "true" || stringResult == "false") {
                    // The strings "true" and "false" become real booleans rather than text.
                    payload["message"] = stringResult.toBoolean()
                    webComponent.getPromiseWithRemove(handlerMessageJson.id)
                        ?.resolve(Arguments.makeNativeMap(payload))
                } else {
                    // Other results are parsed as a JSON object into a map. If parsing fails, for
                    // example on "42" or plain text, the raw string is sent unchanged.
                    try {
                        payload["message"] =
                            gSon.fromJson(stringResult, mutableMapOf<String, Any?>().javaClass)
                        webComponent.getPromiseWithRemove(handlerMessageJson.id)
                            ?.resolve(Arguments.makeNativeMap(payload))
                    } catch (e: Exception) {
                        payload["message"] = stringResult
                        webComponent.getPromiseWithRemove(handlerMessageJson.id)
                            ?.resolve(Arguments.makeNativeMap(payload))
                    }
                }
            } else if (handlerMessageJson.event == ResponseType.FAILED.value) {
                // FAILED rejects with the whole payload, timings included, serialized as JSON into
                // the Throwable message.
                payload["message"] = handlerMessageJson.message
                webComponent.getPromiseWithRemove(handlerMessageJson.id)
                    ?.reject(Throwable(gSon.toJson(payload)))
            } else if (handlerMessageJson.event == ResponseType.EXTERNAL.value) {
                // EXTERNAL messages do not touch any promise. A null message is sent as an empty
                // string.
                webComponent.onExternalScriptMessage(
                    mapOf(
                        "data" to handlerMessageJson.message.orEmpty(),
                        "event" to handlerMessageJson.event,
                        "id" to handlerMessageJson.id.toString()
                    ), gSon
                )
            }
        } catch (e: JSONException) {
            FLog.w(this::class.java, "callback error handling ${e.message}: ${e.message}")
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun checkFeatures(featuresKey: Array<String>): String {
        val featuresConfig = webComponent.webViewFeatureConfiguration
        val returnMap = hashMapOf<String, Boolean>()
        featuresKey.forEach {
            // A missing configuration or a blocked external URL reports false for every requested
            // key.
            if (featuresConfig == null || featuresConfig.isExternalUrlIsBlocked()) {
                returnMap[it] = false
            } else if (featuresConfig.featureConfigurationMap.containsKey(it)) {
                // A key that is present with a null value is skipped, so it is left out of the
                // result. For example, ["a","b"] with a=true and b absent gives
                // {"a":true,"b":false}.
                val value: Boolean =
                    featuresConfig.featureConfigurationMap[it] ?: return@forEach
                returnMap[it] = value
            } else {
                returnMap[it] = false
            }
        }
        // The result is returned as a JSON string because the bridge passes it back to JavaScript
        // as text.
        return JSONObject(returnMap as Map<*, *>).toString()
    }

    @JavascriptInterface
    fun emitBrowserMessage(message: String) {
        (webComponent.webView.context as ReactContext)
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(JS_MESSAGE_EVENT, Arguments.createMap().apply {
                // The message is passed on unparsed. The webView's context must be a ReactContext,
                // or the cast above throws.
                putString("data", message)
                putString("event", JS_MESSAGE_EVENT)
                putString("id", webComponent.id.toString())
            })
    }

    companion object {
        const val JS_MESSAGE_EVENT = "JS_MESSAGE"
        const val EXTERNAL_JS_MESSAGE_EVENT = "EXTERNAL"
        const val name = "WCJavaScriptHandlerInterface"
    }
}
