package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.urlhandlers

import android.content.Intent
import android.net.Uri
import android.webkit.WebView

class DeeplinkHandler {
    companion object {
        private const val BROWSER_FALLBACK_URL = "browser_fallback_url"
        private val DEEPLINK_HANDLER: DeeplinkHandler? = null
        val instance: DeeplinkHandler
            get() = DEEPLINK_HANDLER ?: DeeplinkHandler()
    }

    private val standardDeeplinkPrefixes = StandardDeeplinkType.values()

    private enum class StandardDeeplinkType(val prefix: String) {
        TEL("tel:"),
        SMS("sms:"),
        SMS_TO("smsto:"),
        MMS("mms:"),
        MAILTO("mailto:"),
        MMS_TO("mmsto:"),
        MARKET("market://"),
        INTENT("intent://")
    }

    internal fun handleDeepLinkURL(
        webView: WebView,
        url: String,
        urlHandlerDeepLinkConfiguration: HashMap<String, String>?
    ): Boolean = when {
        // This must come before the standard check, because INTENT is also a standard prefix and
        // would otherwise be started as a plain ACTION_VIEW.
        isAnIntentDeepLink(url) -> handleIntentFallbackRedirection(url, webView)
        isStandardDeeplink(url) -> handleActivityRedirection(url, webView)
        else -> handleAppDeepLinks(url, webView, urlHandlerDeepLinkConfiguration)
    }

    private fun isStandardDeeplink(url: String): Boolean = standardDeeplinkPrefixes.any {
        url.startsWith(it.prefix)
    }

    private fun isAnIntentDeepLink(url: String): Boolean =
        url.startsWith(StandardDeeplinkType.INTENT.prefix)

    /**
     * Loads the intent's browser fallback url in the webview, if it has an http(s) one.
     */
    private fun handleIntentFallbackRedirection(url: String, webView: WebView): Boolean {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        val fallbackUrl = if (intent.hasExtra(BROWSER_FALLBACK_URL)) {
            intent.getStringExtra(BROWSER_FALLBACK_URL)
        } else null
        return if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
            webView.loadUrl(fallbackUrl)
            true
        } else false
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    private fun handleActivityRedirection(url: String, webView: WebView): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return if (intent.resolveActivity(webView.context.packageManager) != null) {
            // NEW_TASK lets the start succeed from a context that is not an Activity. With no
            // matching app nothing starts and false is returned.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webView.context.startActivity(intent)
            true
        } else false
    }

    private fun handleAppDeepLinks(
        url: String,
        webView: WebView,
        urlHandlerDeepLinkConfiguration: HashMap<String, String>?
    ): Boolean {
        return if (isDeepLinkAllowed(urlHandlerDeepLinkConfiguration, url)) {
            handleActivityRedirection(url, webView)
        } else false
    }

    private fun isDeepLinkAllowed(urlHandlerDeepLinkConfiguration: HashMap<String, String>?, url: String): Boolean {
        return urlHandlerDeepLinkConfiguration != null && urlHandlerDeepLinkConfiguration["isEnabled"].toBoolean() &&
            urlHandlerDeepLinkConfiguration["allowedDeeplinksRegex"] != null &&
            urlHandlerDeepLinkConfiguration["allowedDeeplinksRegex"]?.toRegex()?.matches(url) == true
    }
}
