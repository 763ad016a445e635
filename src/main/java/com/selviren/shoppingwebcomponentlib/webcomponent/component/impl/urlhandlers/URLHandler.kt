/*
 * Decides whether the web view should skip its own load of a url, returning true to override it.
 * shouldHandleUrlLoadingOverride tries three handlers in order and stops at the first that returns
 * true. The first reloads with custom headers for disabled hosts, the second hands non-web urls to
 * DeeplinkHandler, and the third blocks anything without an http, https or about:blank prefix.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.urlhandlers

import android.util.Log
import android.webkit.WebView

class URLHandler {
    companion object {
        const val ERROR_TYPE_PROTOCOL = "Can not handle URL!"
        const val ERROR_TYPE_DEFAULT = "Error"
    }

    private val protocolPrefixes = ProtocolType.values()

    private enum class ProtocolType(val prefix: String) {
        HTTP("http://"),
        HTTPS("https://"),
        ABOUT_BLANK("about:blank")
    }

    internal fun shouldHandleUrlLoadingOverride(
        url: String,
        webView: WebView?,
        disabledHostCustomHeaders: HashMap<String, String>?,
        urlHandlerDeepLinkConfiguration: HashMap<String, String>?
    ): Boolean = when {
        // With no web view nothing can be loaded or started, so the normal load is kept. Example:
        // tel:123 opens a dialer if one resolves. Otherwise handleProtocols still returns true and
        // logs, so the url is not loaded.
        webView == null -> false
        else -> handleDisabledHosts(url, webView, disabledHostCustomHeaders) ||
            handleDeepLinks(url, webView, urlHandlerDeepLinkConfiguration) ||
            handleProtocols(url)
    }

    private fun handleDisabledHosts(
        url: String,
        webView: WebView?,
        disabledHostCustomHeaders: HashMap<String, String>?
    ): Boolean = disabledHostCustomHeaders?.let { headers ->
        val isNotEmpty = headers.isNotEmpty()
        // An empty header map neither reloads nor overrides, so the chain moves on to the deeplink
        // step.
        if (isNotEmpty) {
            webView?.let { view ->
                view.loadUrl(
                    url,
                    headers
                )
            }
        }
        isNotEmpty
    } ?: false

    /**
     * Urls with a supported web protocol are never treated as deeplinks.
     */
    private fun handleDeepLinks(
        url: String,
        webView: WebView,
        urlHandlerDeepLinkConfiguration:
        HashMap<String, String>?
    ): Boolean = when {
        protocolPrefixes.any { url.startsWith(it.prefix) } -> false
        else -> DeeplinkHandler.instance.handleDeepLinkURL(
            webView,
            url,
            urlHandlerDeepLinkConfiguration
        )
    }

    /**
     * Returns true (the loading is overridden) for urls without a supported protocol.
     */
    private fun handleProtocols(url: String): Boolean {
        val isAnyPrefixMatching = protocolPrefixes.any { url.startsWith(it.prefix) }
        if (!isAnyPrefixMatching) {
            Log.e(ERROR_TYPE_DEFAULT, ERROR_TYPE_PROTOCOL)
        }

        return !isAnyPrefixMatching
    }
}
