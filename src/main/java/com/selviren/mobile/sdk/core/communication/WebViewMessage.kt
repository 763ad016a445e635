package com.selviren.mobile.sdk.core.communication

import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import org.json.JSONObject
import java.util.UUID

/**
 * A message on the bridge between a page and the SDK: what it asks for (action), who sent it, who
 * it is for, its id (an answer carries the id of its question) and its parameters. A message from
 * a page knows the web view it came from (wrapper).
 */
class WebViewMessage(
    val action: String,
    val sender: String,
    val receiver: String,
    val messageId: String,
    val params: Map<String, String> = emptyMap()
) {
    var wrapper: WebViewWrapper? = null

    fun toJson(): String = JSONObject()
        .put("action", action)
        .put("sender", sender)
        .put("receiver", receiver)
        .put("messageId", messageId)
        .put("params", JSONObject(params))
        .toString()

    override fun toString(): String = toJson()

    companion object {
        fun generateMessageId(): String = UUID.randomUUID().toString()

        /** Reads a message in the bridge's JSON form; params' values are kept as text. */
        fun fromJson(json: String): WebViewMessage {
            val obj = JSONObject(json)
            val params = LinkedHashMap<String, String>()
            obj.optJSONObject("params")?.let { p -> p.keys().forEach { params[it] = p.get(it).toString() } }
            return WebViewMessage(
                obj.getString("action"),
                obj.optString("sender"),
                obj.optString("receiver"),
                obj.optString("messageId").ifEmpty { generateMessageId() },
                params
            )
        }
    }
}
