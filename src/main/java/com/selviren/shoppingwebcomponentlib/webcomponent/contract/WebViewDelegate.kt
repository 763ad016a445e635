package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

/**
 * Delegate is responsible to handle `WebView` events instead of the
 * component. It allows to customize web view behavior and react to its changes.
 */

interface WebViewDelegate {

    /**
     * Called with a boolean value indicating whether the default pull-to-refresh behaviour
     * of the webview is enabled.
     */
    fun onUserSwipeToRefresh(isEnabled: Boolean)

    /**
     * A boolean value indicating whether the user is interacting
     * (Such as scroll or tap) with the content of the web page.
     */
    fun onUserInteraction(interacting: Boolean)

    /**
     * Called when device focused or unfocused to the current web view.
     */
    fun onFocusedInteractionUpdate(focused: Boolean)

    /**
     * Called when a WebResource is being requested by a webview.
     * This is called multiple times (once for every web resource being requested)
     * during the runtime of a web view.
     */
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    /**
     * Called when an URL is about to get loaded by the web view.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean

    /**
     * Called when an URL is requesting in order to match any
     * necessary host to proxy requests.
     */
    fun shouldProxy(destination: WebComponentURL): Boolean

    /**
     * Called when the page started loading a specific url.
     */
    fun onLoadingStarted(url: WebComponentURL)

    /**
     * Called when the page completed the load of a specific url.
     */
    fun onLoadingFinished(url: WebComponentURL)

    /**
     * Called when the page failed the load of a specific url.
     */
    fun onLoadingFailed(error: Map<String, Any>)

    /**
     * Called when the loading progress of the current page changed.
     */
    fun onLoadingProgressUpdate(newProgress: Int)

    /**
     * Called when the WebView adjusts to an updated URL.
     */
    fun onURLUpdate(url: WebComponentURL)

    /**
     * Called when the `host` part of an URL has changed (e.g. page load or routing).
     */
    fun onHostUpdate(url: WebComponentURL)

    /**
     * onServerTrustUpdate will be called when the trust state of the
     * server for this current page has changed.
     */
    fun onServerTrustUpdate(isTrusted: Boolean)

    /**
     * Called to determine web view navigation states
     * (e.g. `canGoBack` for backwards navigation).
     */
    fun onNavigationUpdate(canGoBack: Boolean, canGoForward: Boolean)

    /**
     * Called when the webview receives a script message.
     */
    fun onScriptMessage(message: Map<String, Any>)

    /**
     * Counterpart of onScriptMessage for external scripts. Values are strings, decoded with the
     * supplied parser.
     */
    fun onExternalScriptMessage(message: Map<String, String>, parser: Gson)

    /**
     * Resumes the delegate after onPause.
     */
    fun onResume()

    /**
     * Called when the web component is paused.
     */
    fun onPause()

    /**
     * Called once the WebView has finished loading the page.
     */
    fun onPageFinished(view: WebView)

    @Throws(CloneNotSupportedException::class)
    fun applyPrivacyConfigsForRequest(request: WebResourceRequest): Boolean

    /**
     * Returns whether the host of the given url is in the disabled hosts list.
     */
    fun isHostDisabledForHeaders(url: String): Boolean

    /**
     * Returns a list of scripts to be loaded and processed for the given `url`.
     *
     * @return a list of scripts that needs to be injected
     */
    fun getScriptToBeInjected(url: Uri): List<Script>
}
