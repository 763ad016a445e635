/*
 * Stores and reads the page's string values in private shared preferences, reached through the
 * message's web view context. Each request gets a reply named after its action with "Response"
 * added.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.content.Context
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate

/** The page keeps values on the device: putData (key, value) and getData (key), in the SDK's preferences. */
internal class PersistenceDelegate : NativeFunctionsDelegate {

    override fun canHandleMessage(message: WebViewMessage): Boolean =
        message.action == "putData" || message.action == "getData"

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val key = message.params["key"]
        val preferences = message.wrapper?.webView?.context?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // Without a key or a reachable context, either action answers success false. For example,
        // getData gets a getDataResponse with success false.
        if (key == null || preferences == null) {
            reply(nativeFunctionsController, message, "${message.action}Response", mapOf("success" to "false"))
            return
        }
        if (message.action == "putData") {
            // apply writes in the background. A missing value stores null, which SharedPreferences
            // treats as removing the key.
            preferences.edit().putString(key, message.params["value"]).apply()
            reply(nativeFunctionsController, message, "putDataResponse", mapOf("success" to "true", "key" to key))
        } else {
            val params = mutableMapOf("success" to "true", "key" to key)
            // An unknown key still answers success true; the reply just has no value entry.
            preferences.getString(key, null)?.let { params["value"] = it }
            reply(nativeFunctionsController, message, "getDataResponse", params)
        }
    }

    private companion object {
        const val PREFERENCES = "mobile_sdk_storage"
    }
}
