package com.selviren.klarnabrowser.features.data

import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.data.EngineStorage

internal class BrowserDataApi(
    private val cookieManager: EngineCookieManager,
    private val storage: EngineStorage,
    private val permissionHandler: EnginePermissionHandler,
) {
    fun clearCookies() {
        cookieManager.clearAllCookies()
    }

    fun clearCookiesForDomains(domainPatterns: List<String>) {
        // A single ".*" pattern means clearing every cookie. Any other list, even an empty one,
        // clears per pattern.
        if (domainPatterns.size == 1 && domainPatterns.first() == ".*") {
            cookieManager.clearAllCookies()
        } else {
            domainPatterns.forEach { pattern ->
                cookieManager.clearCookiesForDomain(pattern)
            }
            // Session cookies are removed on every non-wildcard call, including when the pattern
            // list is empty.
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
