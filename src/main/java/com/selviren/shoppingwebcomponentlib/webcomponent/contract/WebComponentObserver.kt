package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
interface WebComponentObserver {
    /**
     * onLoadingStarted will be called when a webcomponent
     * started loading with given url.
     */
    fun onLoadingStarted(webComponent: WebComponent, url: WebComponentURL) {}

    /**
     * onLoadingFinished will be called when a webcomponent
     * already loaded the given url.
     */
    fun onLoadingFinished(webComponent: WebComponent, url: WebComponentURL) {}

    /**
     * onLoadingFailed will be called when a webcomponent
     * failed loading the given url.
     */
    fun onLoadingFailed(webComponent: WebComponent, error: Map<String, Any>) {}

    /**
     * onURLUpdate will be called when a webcomponent's
     * webview changed to the given url.
     */
    fun onURLUpdate(webComponent: WebComponent, url: WebComponentURL) {}

    /**
     * onHostUpdate will be called when a webcomponent's
     * webview changed to the host of given url.
     */
    fun onHostUpdate(webComponent: WebComponent, url: WebComponentURL) {}

    /**
     * onServerTrustUpdate will be called when a webcomponent's
     * webview changed server trust state.
     */
    fun onServerTrustUpdate(webComponent: WebComponent, isTrustedHost: Boolean) {}

    /**
     * onLoadingProgressUpdate will be called when a webcomponent
     * continuously loading some resource for the current webview.
     */
    fun onLoadingProgressUpdate(webComponent: WebComponent, progress: Int) {}

    /**
     * onNavigationUpdate will be called when a webcomponent's backing
     * webview is able to go back and forward or not.
     */
    fun onNavigationUpdate(
        webComponent: WebComponent,
        canGoBack: Boolean,
        canGoForward: Boolean
    ) {}

    /**
     * onScriptMessage will be called when a webcomponent receives an WebComponentScript message.
     */
    fun onScriptMessage(webComponent: WebComponent, message: Map<String, Any>) {}

    /**
     * Counterpart of onScriptMessage for external scripts. Values arrive as strings, and parser is
     * supplied to decode them.
     */
    fun onExternalScriptMessage(
        webComponent: WebComponent,
        message: Map<String, String>,
        parser: Gson
    ) {}

    /**
     * onFocusedInteractionUpdate will be called when a webcomponent's
     * webview got focused or un focused
     */
    fun onFocusedInteractionUpdate(webComponent: WebComponent, focused: Boolean) {}

    /**
     * onUserInteractionUpdate will be called when user interacting
     * with the content of a webcomponent's webview
     */
    fun onUserInteractionUpdate(
        webComponent: WebComponent,
        interacting: Boolean
    ) {
    }
}
