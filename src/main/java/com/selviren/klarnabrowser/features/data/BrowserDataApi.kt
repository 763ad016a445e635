/*
 * Wraps the engine's cookie manager, storage and permission handler so callers can set a cookie,
 * clear cookies for all or some domains, wipe local storage and cache, and drop geolocation
 * grants. Each method forwards to one of the three injected collaborators, and the class keeps no
 * state of its own.
 */
package com.selviren.klarnabrowser.features.data

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.data.EngineStorage

internal class BrowserDataApi(
    private val cookieManager: EngineCookieManager,
    private val storage: EngineStorage,
    private val permissionHandler: EnginePermissionHandler,
) {
    /**
     * Sets a cookie for the site of its "domain" attribute (and "path"); the other attributes are
     * written after it ("secure": true as a bare flag). Without a domain no site takes it: nothing
     * is set.
     */
    fun setCustomCookie(name: String, value: String, attributes: Map<String, Any?>) {
        // Leading dots are trimmed for the URL host only, so a domain of ".shop.test" gives the
        // host "shop.test".
        val domain = attributes["domain"]?.toString()?.trimStart('.')
        if (domain.isNullOrEmpty()) {
            KlarnaLogger.e("Custom cookie $name has no domain")
            return
        }
        val cookie = StringBuilder("$name=$value")
        // Every entry is appended, including domain and path with the domain untrimmed, so
        // {domain=.a.test, secure=true, maxAge=null} gives "n=v; domain=.a.test; secure".
        attributes.forEach { (key, attribute) ->
            when (attribute) {
                true -> cookie.append("; $key")
                null, false -> Unit
                else -> cookie.append("; $key=$attribute")
            }
        }
        cookieManager.setCookie("https://$domain${attributes["path"] ?: "/"}", cookie.toString())
    }

    fun clearCookies() {
        cookieManager.clearAllCookies()
    }

    fun clearCookiesForDomains(domainPatterns: List<String>) {
        // Only the single pattern ".*" takes the full-clear path. Any other list, including an
        // empty one, clears per pattern and then removes session cookies.
        if (domainPatterns.size == 1 && domainPatterns.first() == ".*") {
            cookieManager.clearAllCookies()
        } else {
            domainPatterns.forEach { pattern ->
                cookieManager.clearCookiesForDomain(pattern)
            }
            cookieManager.removeSessionCookies()
        }
    }

    fun clearBrowserData() {
        storage.clearLocalStorage()
        storage.clearCache()
    }

    fun clearGeolocationPermissionFor(url: String) {
        permissionHandler.clearGeolocationPermissionFor(url)
    }

    fun clearAllGeoLocationPermissions() {
        permissionHandler.clearAllGeolocationPermissions()
    }
}
