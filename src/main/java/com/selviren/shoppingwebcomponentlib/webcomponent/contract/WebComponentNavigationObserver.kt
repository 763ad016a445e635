package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import android.webkit.WebView
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

/**
 * Observers can be added to observe navigation events.
 */
interface WebComponentNavigationObserver {
    /**
     * Called when an URL is about to get loaded by a webview. You can
     * intercept (return true) in order to do a custom handling of
     * that URL (e.g. schemes, deeplinking).
     */
    fun shouldOverrideUrlLoading(url: String): Boolean = false

    /**
     * Called to determine whether the given url should be proxied.
     */
    fun shouldProxy(url: WebComponentURL): Boolean = false

    /**
     * onPageFinished will be called when a webcomponent's backing
     * webview is already finished loading `url`.
     */
    fun onPageFinished(view: WebView) {}
}
