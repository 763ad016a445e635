/*
 * Answers a page's handshake request. The incoming JSON names a JavaScript function, and the
 * engine calls that function with a JSON object giving the app's redirect scheme, app version and
 * current page URL. Nothing is called when no handler name is parsed or the engine is null.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.engine.callJavaScriptFunction
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.utils.AppInfoUtil
import com.selviren.klarnabrowser.features.utils.json.JsonParser

class BrowserInfoHandshakeHandler(
    private val jsonParser: JsonParser,
    private val navigationApi: BrowserNavigationApi,
    private val appInfoUtil: AppInfoUtil
) {

    internal fun handle(engine: EngineCore?, data: String) {
        val handshake = jsonParser.fromJson(data, BrowserHandshake::class.java)
        // The reply is built only once a handler name exists.
        handshake?.handlerName?.let { handlerName ->
            engine?.let {
                engine.callJavaScriptFunction(
                    function = handlerName,
                    argument = buildJsonArgs()
                )
            }
        }
    }

    private fun buildJsonArgs(): String {
        return jsonParser.toJson(mapOf(
            APP_SCHEMA to "${appInfoUtil.urlScheme}://${REDIRECT_KEY}",
            APP_VERSION to appInfoUtil.appVersion,
            CURRENT_URL to navigationApi.currentState.pageData?.url
        ))
    }

    private data class BrowserHandshake(val handlerName: String)

    companion object {
        private const val REDIRECT_KEY = "browser_redirect"
        private const val APP_SCHEMA = "appSchema"
        private const val APP_VERSION = "appVersion"
        private const val CURRENT_URL = "currentUrl"
    }
}
