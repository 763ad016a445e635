/*
 * Supplies the engine's settings. Most switches return a fixed true. Multiple-window support and
 * any key passed to isFeatureEnabled are looked up through the injected features config instead.
 */
package com.selviren.klarnabrowser.features.browsersettings

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineSettings
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi

class KlarnaBrowserSettings(
    private val featuresConfigApi: FeaturesConfigApi
) : EngineSettings {

    override fun isJavaScriptEnabled(): Boolean = true

    override fun isDomStorageEnabled(): Boolean = true

    override fun isFocusable(): Boolean = true

    override fun hasMultipleWindowsSupport(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_MULTIPLE_WINDOWS_SUPPORT)

    override fun isLoadWithOverviewMode(): Boolean = true

    /**
     * If the config value is null or not a Boolean, or the lookup throws, the error is logged and
     * the result is false, so callers never get an exception from this method.
     */
    override fun isFeatureEnabled(key: String): Boolean = runCatching {
        featuresConfigApi.getFeatureConfig(key) as Boolean
    }.onFailure { exception ->
        KlarnaLogger.Forest.e("Failed to get feature: $key", exception)
    }.getOrDefault(false)

}
