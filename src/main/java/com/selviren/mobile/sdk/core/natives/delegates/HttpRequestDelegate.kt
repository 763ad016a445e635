/*
 * Runs HTTP requests asked for by the page on the scope's OkHttp client and answers with
 * httpResponse asynchronously. The request is built first, so a bad URL or method fails before the
 * client is checked. Network failures come back through the enqueue callback.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The page makes an HTTP request through the app (httpRequest: url, method, headers as JSON text,
 * body); the answer (httpResponse) carries the status, headers and body, or the error.
 */
internal class HttpRequestDelegate : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandleMessage(message: WebViewMessage): Boolean = message.action == "httpRequest"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val client = networkManager?.client
        val request = try {
            // The method defaults to GET and is upper-cased, so "post" becomes POST.
            val method = message.params["method"]?.uppercase() ?: "GET"
            Request.Builder().url(message.params["url"].orEmpty()).apply {
                jsonToMap(message.params["headers"] ?: "{}").forEach { (name, value) -> header(name, value.toString()) }
                // The body is dropped for GET and HEAD, which OkHttp rejects with a body. A POST
                // with no body gets null, which OkHttp rejects, and that ends in the error answer
                // below.
                method(method, message.params["body"]?.takeIf { method != "GET" && method != "HEAD" }?.toRequestBody())
            }.build()
        } catch (e: IllegalArgumentException) {
            return answer(nativeFunctionsController, message, mapOf("isError" to "true", "error" to e.message.orEmpty()))
        }
        // A missing client is reported as an error only once the request has been built.
        if (client == null) return answer(nativeFunctionsController, message, mapOf("isError" to "true", "error" to "no network"))
        client.newCall(request).enqueue(object : Callback {
            // OkHttp runs this callback on its own thread, so the reply is sent from there.
            override fun onFailure(call: Call, e: IOException) =
                answer(nativeFunctionsController, message, mapOf("isError" to "true", "error" to e.message.orEmpty()))

            // use closes the response after the body string has been read.
            override fun onResponse(call: Call, response: Response) = response.use {
                // Repeated header values are joined under one key, so two cookie values "a=1" and
                // "b=2" become "a=1, b=2".
                val headers = JSONObject(it.headers.toMultimap().mapValues { (_, values) -> values.joinToString(", ") })
                answer(nativeFunctionsController, message, mapOf(
                    "isError" to "false",
                    "status" to it.code.toString(),
                    "headers" to headers.toString(),
                    "body" to it.body?.string().orEmpty()
                ))
            }
        })
    }

    private fun answer(controller: NativeFunctionsController, message: WebViewMessage, params: Map<String, String>) =
        reply(controller, message, "httpResponse", params)
}
