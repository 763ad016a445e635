/*
 * Answers a handshake from the page with details about the app. When the parsed event name is
 * BROWSER_INFO_HANDSHAKE, it builds a BrowserInfo from the app's URL scheme, the app version and
 * the web view's current URL. It turns that into JSON with the same Gson instance and passes it to
 * the JavaScript handler named in the message, on the UI queue thread.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.util

import android.webkit.WebView
import com.facebook.react.bridge.ReactContext
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver

class ExternalBrowserInfoUtil : WebComponentObserver {
    override fun onExternalScriptMessage(
        webComponent: WebComponent,
        message: Map<String, String>,
        parser: Gson
    ) {
        // Messages without an id are ignored, just as the action observer ignores them.
        if (message[KEY_ID] == null) {
            return
        }

        val obj = parser.fromJson<MessageDataObj>(
            message[KEY_MESSAGE],
            MessageDataObj::class.java
        )
        // Any other event name is skipped, so this observer and the action observer can both
        // receive the same message and each picks out its own event.
        if (obj.eventName == KEY_BROWSER_INFO_HANDSHAKE) {
            // This path expects the web view to have a current URL and the context to be a
            // ReactContext, because both are forced here.
            webComponent.context.runOnUiQueueThread {
                (webComponent.webView as WebView).callJSFunctionWithParam(
                    obj.eventData.handlerName,
                    parser.toJson(
                        getBrowserInfoObject(
                            webComponent.webView.url!!,
                            webComponent.context as ReactContext
                        )
                    )
                )
            }
        }
    }

    private fun getBrowserInfoObject(currentUrl: String, context: ReactContext): BrowserInfo {
        return BrowserInfo(buildReturnUrl(context), AppInfoUtil.getAppVersion(context), currentUrl)
    }

    private fun buildReturnUrl(context: ReactContext): String {
        return AppInfoUtil.getUrlScheme(context) + "://" + REDIRECT_KEY
    }

    private data class MessageDataObj(
        val eventName: String,
        val eventData: ExternalBrowserInfo
    )

    private data class ExternalBrowserInfo(
        var handlerName: String,
    )

    /**
     * Gson uses these property names as the JSON keys the page's handler receives.
     */
    private data class BrowserInfo(
        var appSchema: String,
        var appVersion: String,
        var currentUrl: String
    )

    companion object {
        const val KEY_BROWSER_INFO_HANDSHAKE = "BROWSER_INFO_HANDSHAKE"
        const val REDIRECT_KEY = "browser_redirect"
        const val KEY_ID = "id"
        const val KEY_MESSAGE = "data"
    }
}
