/*
 * Holds per-host privacy rules keyed by regular expressions and applies them to WebView requests.
 * Before setConfiguration is called, applyPrivacyFeatures changes nothing and the query methods
 * report every feature as enabled. A lookup maps a request host to the feature strings of the
 * first pattern that matches it. applyPrivacyFeatures then rewrites headers through the request
 * extension functions.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.privacy

import android.net.Uri
import android.webkit.WebResourceRequest

import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

class PrivacyService {
  private var configs: Map<Regex, List<String>>? = null
  private var featureCache: Map<String, List<String>> = HashMap()

  fun setConfiguration(configs: Map<String, List<String>>) {
    // Each key is compiled with toRegex, so an invalid pattern throws here.
    this.configs = configs.mapKeys { it.key.toRegex() }
  }

  fun applyPrivacyFeatures(request: WebResourceRequest): Boolean {
    if (request.url != null && configs != null) {
      val urlExtension = request.url
      val privacyFeatures = getPrivacyFeaturesFor(urlExtension)
      privacyFeatures.forEach {
        this.enablePrivacyFeature(it, request)
      }
    }
    // False is returned on every path.
    return false
  }

  fun isScriptInjectionEnabled(url: WebComponentURL): Boolean =
    isScriptInjectionEnabled(url.url)

  fun isScriptInjectionEnabled(url: Uri): Boolean =
    !getPrivacyFeaturesFor(url).contains(PrivacyPreference.NO_SCRIPT_INJECTION.config)

  fun isExternalEventsEnabled(url: Uri): Boolean =
    !getPrivacyFeaturesFor(url).contains(PrivacyPreference.NO_EXTERNAL_WEBVIEW_EVENTS.config)

  /**
   * Strings with no branch here change nothing, and that includes the script and external-event
   * preferences. Those two are read through the isScriptInjectionEnabled and
   * isExternalEventsEnabled methods instead.
   */
  private fun enablePrivacyFeature(config: String, request: WebResourceRequest) {
    when (config) {
      PrivacyPreference.NO_REFERER_HEADER.config -> {
        request.hideOriginalReferer("klarna", WebComponent.RANDOMISED_PACKAGE_NAME.split(*charArrayOf()).last())
      }

      PrivacyPreference.NO_KLARNA_COOKIES.config -> {
        request.filterCookies("klarna")
      }

      PrivacyPreference.NO_KLARNA_USER_AGENT.config -> {
        request.useDefaultUserAgent()
      }

      PrivacyPreference.NO_X_REQUESTED_WITH_HEADER.config -> {
        // No request change for this preference
      }
    }
  }

  /**
   * Regex.matches must cover the whole host, so ".*\.example\.com" matches "shop.example.com" but
   * not "example.com". Patterns are tried in the order of the map given to setConfiguration. A URL
   * whose host is missing or matches no pattern gets an empty list.
   */
  private fun getPrivacyFeaturesFor(url: Uri): List<String> {
    if (url.host.isNullOrEmpty()) return emptyList()

    val urlHost = url.host.toString()
    if (featureCache.containsKey(urlHost)) {
      return featureCache.getValue(urlHost)
    }
    configs?.forEach { (host, features) ->
      if (host.matches(urlHost)) {
        return cachedFeaturesFor(urlHost, features)
      }
    }
    return cachedFeaturesFor(urlHost)
  }

  private fun cachedFeaturesFor(
    host: String,
    featuresForHost: List<String> = emptyList(),
  ): List<String> {
    featureCache.plus(mapOf(host to featuresForHost))
    return featuresForHost
  }
}
