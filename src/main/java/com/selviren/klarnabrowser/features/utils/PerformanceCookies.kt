/*
 * Writes page-loading timestamp cookies for the affected URL when a feature flag is on. The start,
 * finish and failure navigation callbacks each pass a key to one private writer. That writer
 * checks the flag on every call and only then asks the engine cookie manager to store key=value.
 */
package com.selviren.klarnabrowser.features.utils

import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.navigation.models.NavigationError

/**
 * This class is responsible for saving cookies keeping track of page-loading timestamps
 */

internal class PerformanceCookies(
    private val featuresConfigApi: FeaturesConfigApi,
    private val cookieManager: EngineCookieManager,
) : BrowserNavigationListener {

    override fun onPageStarted(data: PageData, engineId: String) {
        super.onPageStarted(data, engineId)
        // Stores wall-clock milliseconds, for example key=1234, on the page's URL.
        setPerformanceCookie(KEY_COOKIE_INIT, timestamp = System.currentTimeMillis(), data.url)
    }

    override fun onPageFinished(data: PageData, engineId: String) {
        super.onPageFinished(data, engineId)
        setPerformanceCookie(KEY_COOKIE_COMPLETE, timestamp = System.currentTimeMillis(), data.url)
    }

    override fun onLoadingFailed(error: NavigationError, engineId: String) {
        super.onLoadingFailed(error, engineId)
        // A failure passes no timestamp, so the string concatenation writes the literal text null
        // as the value.
        setPerformanceCookie(KEY_COOKIE_FAILED, null, error.url)
    }

    private fun setPerformanceCookie(key: String, timestamp: Long?, url: String) {
        // When the flag is off, nothing is written and any earlier cookies stay as they are.
        if (isPerformanceTestingEnabled()) {
            val cookieAssignment = key + '=' + timestamp
            cookieManager.setCookie(url, cookieAssignment)
        }
    }

    private fun isPerformanceTestingEnabled(): Boolean {
        return featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_SAVE_PAGE_LOAD_TIMESTAMPS)
    }

    companion object {
        // Cookie keys
        const val KEY_COOKIE_INIT = "browser-page-loading-initiated"
        const val KEY_COOKIE_COMPLETE = "browser-page-loading-complete"
        const val KEY_COOKIE_FAILED = "browser-page-loading-failed"
    }
}
