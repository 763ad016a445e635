/*
 * Applies per-host privacy rules from the "privacyConfiguration" feature config, which maps host
 * regexes to lists of feature names. Each public method first gets the host's feature list from
 * getPrivacyFeaturesFor, which caches it per host until the config-change listener clears the
 * cache. The method then acts on that list: it rewrites the user agent, expires cookies whose
 * names contain "klarna", masks "klarna" in a Referer host, or reports a feature as on or off.
 */
package com.selviren.klarnabrowser.features.privacyconfig

import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.useragent.KlarnaUserAgentHandler
import com.selviren.klarnabrowser.features.utils.URLUtils
import com.selviren.klarnabrowser.features.utils.ext.randomSubstring
import java.util.HashMap

internal class KlarnaPrivacySettings(
    private val userAgentHandler: KlarnaUserAgentHandler,
    private val cookieManager: EngineCookieManager,
    private val urlUtils: URLUtils,
    private val klarnaFeaturesConfigApi: FeaturesConfigApi
    ): PrivacySettingsApi {

    private var featureCache: HashMap<String, List<String>>

    init {
        // Any config change drops all cached host lookups, so the next call reads the config
        // again.
        klarnaFeaturesConfigApi.addConfigChangeListener {
            featureCache.clear()
        }
        featureCache = HashMap()
    }

    /**
     * Unchecked cast: a value that is not a Map gives null, but the types of the list elements are
     * not checked.
     */
    private fun config() = klarnaFeaturesConfigApi
        .getFeatureConfig("privacyConfiguration") as? Map<String, List<String>>

    override fun getCustomUserAgent(host: String, klarnaUA: String): String {
        val features = getPrivacyFeaturesFor(host)
        var ua = klarnaUA
        // if configured to remove Klarna's suffix in the UA
        if (features.contains(PrivacyPreference.NO_KLARNA_USER_AGENT.config)) {
            // Runs before the replacements, so their patterns see the UA without the suffix.
            ua = userAgentHandler.removeKlarnaSuffix(ua)
        }

        // replace the UA
        for (feature in features.filter { it.startsWith(PrivacyPreference.USER_AGENT_REPLACE.config) }) {
            // E.g. "ua_replace=Chrome#Browser" splits into ["ua_replace", "Chrome#Browser"], then
            // into ["Chrome", "Browser"], so every regex match of Chrome becomes Browser; an extra
            // '=' or '#' fails the size-2 check and the entry is skipped.
            val args = feature.split(PRIVACY_PREFERENCE_ARGS)
            if (args.size == 2) {
                val uaArgs = args[1].split(UA_REPLACE_SEPARATOR)
                if ((uaArgs.size == 2) and (uaArgs[0].isNotEmpty())) {
                    ua = ua.replace(uaArgs[0].toRegex(), uaArgs[1])
                }
            }
        }

        return ua
    }

    override fun filterCookiesIfNeeded(url: String) {
        val features = getPrivacyFeaturesFor(urlUtils.getHostOrEmpty(url))
        if (features.contains(PrivacyPreference.NO_KLARNA_COOKIES.config)) {
            filterCookies(url)
        }
    }

    override fun shouldReplaceRefererHeader(request: BrowserRequest): BrowserRequest? {
        val features = getPrivacyFeaturesFor(urlUtils.getHostOrEmpty(request.url.toString()))
        if (features.contains(PrivacyPreference.NO_REFERER_HEADER.config)) {
            // Returns null when no Referer header carries "klarna", so turning the feature on
            // changes nothing by itself.
            val refererHeaderPair = extractRefererHeaderIfExists(request.requestHeaders) ?: return null
            val refererHeaderName = refererHeaderPair.first
            val refererHeaderUrl = refererHeaderPair.second
            val domain = urlUtils.getHostOrEmpty(refererHeaderUrl)
            if (domain.isNotEmpty()) {
                // E.g. host pay.klarna.com becomes pay.<random>.com, and that new host text
                // replaces the old host inside the Referer URL.
                val refererHeaderReplacement = refererHeaderUrl.replace(domain, domain.replace(KLARNA_EXCLUDE_TERM, RANDOMISED_PACKAGE_NAME))
                // Map plus overwrites the header under the same name, so the request keeps a
                // single Referer.
                return request.copy(requestHeaders = request.requestHeaders + (refererHeaderName to refererHeaderReplacement))
            }
        }

        return null
    }

    /**
     * Returns the first entry in map order whose name is Referer and whose value contains klarna,
     * both compared ignoring case.
     */
    private fun extractRefererHeaderIfExists(map: Map<String, String>): Pair<String, String>? = map
        .filter {
            it.key.equals(HEADER_REFERER, true)
        }.filter {
            it.value.contains(KLARNA_EXCLUDE_TERM, true)
        }.toList().firstOrNull()

    private fun filterCookies(url: String) {
        val cookies = cookieManager.getCookies(url)
        cookies?.mapNotNull {
            val cookieMarkedToBeDeleted = it.name.contains(KLARNA_EXCLUDE_TERM, true)
            if (cookieMarkedToBeDeleted) {
                // Sets the cookie again on its own domain with an empty value and a past expiry,
                // which removes it; a null cookie list does nothing.
                cookieManager.setCookie(it.domain, it.name + EXPIRES_PAST_DATE_SUFFIX)
            }
            it.takeIf { cookieMarkedToBeDeleted }
        }
    }

    override fun isScriptInjectionDisabled(host: String): Boolean {
        val features = getPrivacyFeaturesFor(host)
        return features.contains(PrivacyPreference.NO_SCRIPT_INJECTION.config)
    }

    override fun isExternalEventsDisabled(host: String): Boolean {
        val features = getPrivacyFeaturesFor(host)
        return features.contains(PrivacyPreference.NO_EXTERNAL_WEBVIEW_EVENTS.config)
    }

    private fun getPrivacyFeaturesFor(host: String): List<String> {
        // An empty host gets no features and is not cached.
        if (host.isEmpty()) {return emptyList()}
        (featureCache[host])?.let { return it }
        // Config keys are regexes that must match the whole host, and the first matching entry in
        // map iteration order wins.
        config()?.forEach {
            if (it.key.toRegex().matches(host)) {
                return cachedFeaturesFor(host, it.value)
            }
        }
        // The empty list is cached too, so an unmatched host skips the regex scan until the config
        // changes.
        return cachedFeaturesFor(host)
    }

    private fun cachedFeaturesFor(host: String, featuresForHost: List<String> = emptyList()): List<String> {
        featureCache[host] = featuresForHost
        return featuresForHost
    }

    private companion object {
        /**
         * Computed once when the companion loads, so every Referer rewrite in one process uses the
         * same text.
         */
        val RANDOMISED_PACKAGE_NAME: String = "TheQuickBrownFoxJumpsOverTheLazyDog".randomSubstring(3).lowercase()

        const val HEADER_REFERER = "referer"
        const val KLARNA_EXCLUDE_TERM = "klarna"
        const val PRIVACY_PREFERENCE_ARGS = '='
        const val UA_REPLACE_SEPARATOR = '#'
        const val EXPIRES_PAST_DATE_SUFFIX = "=;expires=Sat, 1 Jan 2022 00:00:00 UTC;"
    }
}
