package com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selviren.klarnabrowser.engine.EngineCore
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class DeepLinkHandler(
    private val context: Context,
    private val urlUtils: URLUtils = BrowserUrlUtils,
    val featuresConfigApi: FeaturesConfigApi
) : DeeplinkHandlerApi {

    private val standardDeepLinkPrefixes: Array<StandardDeepLinkType> = StandardDeepLinkType.values()

    override fun handleDeepLinkURL(browserEngine: EngineCore, url: String): Boolean {
        return runCatching {
            when { // Check the prefix and process the deep link accordingly
                isAnIntentDeepLink(url) -> handleIntentFallback(url, browserEngine)
                isStandardDeepLink(url) -> handleActivityRedirection(url)
                else -> handleAppDeepLinks(url)
            }
        }.getOrDefault(false)
    }

    private fun isStandardDeepLink(url: String) =
        standardDeepLinkPrefixes.any { url.startsWith(it.prefix) }

    private fun isAnIntentDeepLink(url: String) = url.startsWith(INTENT_PREFIX)

    private fun handleIntentFallback(url: String, browserEngine: EngineCore) : Boolean {
        val browserIntentDeepLink = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).asBrowsable() // Parse the URI into an intent
        val fallbackUrl = if (browserIntentDeepLink.hasExtra(BROWSER_FALLBACK_URL)) browserIntentDeepLink.getStringExtra(BROWSER_FALLBACK_URL)!! else null // Look whether there is a fallback url inside the intent:// string
        if (handleActivityRedirection(browserIntentDeepLink)) { // Redirect to the app from the Intent
            return true
        } else if (fallbackUrl != null && urlUtils.isNetworkUrl(fallbackUrl)) { // Otherwise, if there's a valid http or https URL in the fallback, which can be loaded in the web view
            browserEngine.loadUrl(fallbackUrl)// Load the fallback url in WebView
            return true
        // If the fallback is also an Intent and we failed to handle the redirection in the code above.
        } else if (fallbackUrl != null && isAnIntentDeepLink(fallbackUrl)) { // Check the intent fallback
            return handleActivityRedirection(Intent.parseUri(fallbackUrl, Intent.URI_INTENT_SCHEME).asBrowsable())
        }
        return fallbackUrl != null && isStandardDeepLink(fallbackUrl) && handleActivityRedirection(fallbackUrl) // If the fallback is also a protocol redirection
    }

    // A page's intent reaches only activities that take browsable links: the component and
    // selector it names are dropped.
    private fun Intent.asBrowsable(): Intent = apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        component = null
        selector = null
    }

    private fun handleActivityRedirection(url: String) : Boolean =
        handleActivityRedirection(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    private fun handleActivityRedirection(intent: Intent) : Boolean =
        intent
            .takeIf { it.resolveActivity(context.packageManager) != null }
            ?.also {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } != null

    private fun handleAppDeepLinks( url: String) : Boolean =
        isDeepLinkAllowed( url) && // Check if it's something we allow
            handleActivityRedirection( url) // Try first to handle it at the OS level

    private fun isDeepLinkAllowed(url: String) : Boolean {
        val allowedDeepLinks = getAllowedDeepLinksConfig()

        if(allowedDeepLinks is Map<*, *>) {
            val isEnabled = allowedDeepLinks["isEnabled"].toString().toBoolean()
            val allowedDeeplinksRegex = allowedDeepLinks["allowedDeeplinksRegex"]?.toString()
            // Only if the feature is enabled and we have a regex to test the deep links against
            if(isEnabled && allowedDeeplinksRegex != null) {
                return url.matches(Regex(allowedDeeplinksRegex))
            }
        }
        return false
    }

    private fun getAllowedDeepLinksConfig() =
        featuresConfigApi.getFeatureConfig("allowedDeepLinksConfiguration")

    private enum class StandardDeepLinkType(val prefix: String){
        TEL("tel:"),
        SMS("sms:"),
        SMS_TO("smsto:"),
        MMS("mms:"),
        MMS_TO("mmsto:"),
        MAILTO("mailto:"),
        MARKET("market:")
    }

    companion object {
        private const val BROWSER_FALLBACK_URL = "browser_fallback_url"
        private const val INTENT_PREFIX = "intent:"
    }
}
