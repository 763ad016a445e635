/*
 * Opens a URL in an outside browser when the page asks for it, then tells the page when the app
 * goes to the background and comes back. An OPEN_EXTERNAL_BROWSER script message, if the
 * component's feature configuration allows it, saves the event data and starts a view intent for
 * its URL. onPause and onResume later read that saved data to find which JavaScript handler names
 * to call.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.util

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver

class ExternalBrowserActionUtil : WebComponentObserver, WebComponentLifeCycleObserver {
    /**
     * Set only by an accepted open message. Null means no browser trip is pending, and then the
     * lifecycle callbacks call no handler.
     */
    private var browserData: ExternalBrowserData? = null

    override fun onExternalScriptMessage(
        webComponent: WebComponent,
        message: Map<String, String>,
        parser: Gson
    ) {

        // Messages without an id are dropped before the "data" entry is parsed.
        if (message[KEY_ID] == null) {
            return
        }

        val obj = parser.fromJson<MessageDataObj>(
            message[KEY_MESSAGE],
            MessageDataObj::class.java
        )
        // A missing feature configuration counts as disabled, so the message is ignored and
        // nothing is stored.
        if (obj.eventName == KEY_OPEN_EXTERNAL_BROWSER &&
            webComponent.webViewFeatureConfiguration?.isExternalBrowserActionEnabled()
                ?: false
        ) {
            // Stored before the activity starts, so a pause that follows the launch already finds
            // the handler names.
            browserData = obj.eventData
            openExternalBrowserWithUrl(obj.eventData, webComponent)
        }
    }

    override fun onResume(component: WebComponent) {
        notifyForegrounded(component)
    }

    override fun onPause(component: WebComponent) {
        notifyBackgrounded(component)
    }

    // The stored handler is only used for the first return to the app after opening the browser.
    private fun notifyForegrounded(component: WebComponent) {
        // The posted block holds the data through `it`, so clearing the field right after does not
        // affect this call.
        browserData?.let {
            component.context.runOnUiQueueThread {
                (component.webView as WebView).callJSFunction(
                    it.onAppForegroundedHandlerName
                )
            }
        }
        removeBrowserData()
    }

    /**
     * Nothing is cleared here, so every pause before the next resume calls the backgrounded
     * handler again.
     */
    private fun notifyBackgrounded(component: WebComponent) {
        browserData?.let {
            component.context.runOnUiQueueThread {
                (component.webView as WebView).callJSFunction(
                    it.onAppBackgroundedHandlerName
                )
            }
        }
    }

    private fun openExternalBrowserWithUrl(
        browserMessage: ExternalBrowserData?,
        webComponent: WebComponent
    ) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserMessage?.url))
        // With the browsable category, only activities that accept links opened from a browser can
        // handle the intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        webComponent.context.startActivity(intent)
    }

    private fun removeBrowserData() {
        browserData = null
    }

    private data class MessageDataObj(
        val eventName: String,
        val eventData: ExternalBrowserData
    )

    private data class ExternalBrowserData(
        val url: String,
        val onAppBackgroundedHandlerName: String,
        val onAppForegroundedHandlerName: String
    )

    companion object {
        const val KEY_OPEN_EXTERNAL_BROWSER = "OPEN_EXTERNAL_BROWSER"
        const val KEY_ID = "id"
        const val KEY_MESSAGE = "data"
    }
}
