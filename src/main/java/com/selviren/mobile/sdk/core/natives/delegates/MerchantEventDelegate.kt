package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.api.KlarnaEvent
import com.selviren.mobile.sdk.api.KlarnaEventListener
import com.selviren.mobile.sdk.api.callback.KlarnaEventCallback
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import org.json.JSONObject

/**
 * An event the page sends to the app (merchantEvent: eventName, eventBody as JSON text): to the
 * event callback, with the web view and the body's values, and to each registered listener.
 */
internal class MerchantEventDelegate(val eventCallback: KlarnaEventCallback? = null) : NativeFunctionsDelegate {

    private val listeners = LinkedHashSet<KlarnaEventListener>()

    fun addEventListener(listener: KlarnaEventListener) {
        listeners.add(listener)
    }

    fun removeEventListener(listener: KlarnaEventListener) {
        listeners.remove(listener)
    }

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "merchantEvent"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val name = message.params["eventName"] ?: return
        val body = message.params["eventBody"] ?: "{}"
        message.wrapper?.webView?.let { webView -> eventCallback?.onEvent(webView, name, jsonToMap(body)) }
        listeners.toList().forEach { it.onEvent(KlarnaEvent(name, body)) }
    }
}

/** A JSON object's values as a map (nested objects and arrays as maps and lists); not an object: empty. */
internal fun jsonToMap(json: String): Map<String, Any> {
    val obj = runCatching { JSONObject(json) }.getOrNull() ?: return emptyMap()
    return obj.keys().asSequence().associateWith { unwrap(obj.get(it)) }
}

private fun unwrap(value: Any): Any = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
    is org.json.JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
    else -> value
}
