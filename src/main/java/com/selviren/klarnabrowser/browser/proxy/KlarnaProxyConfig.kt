/*
 * Reads the proxy feature config once, on first use, and answers whether a given host should go
 * through the proxy.
 */
package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.proxy.data.ConfigData
import com.selviren.klarnabrowser.proxy.data.getConfigFromMap

class KlarnaProxyConfig(featuresConfigApi: FeaturesConfigApi) {
    val configData: ConfigData by lazy {
        val featureConfig = featuresConfigApi.getFeatureConfig(FEATURE_KEY)
        KlarnaLogger.Forest.v("$FEATURE_KEY = $featureConfig")
        // Non-map values, or maps with any non-string key, reach getConfigFromMap as an empty map.
        getConfigFromMap(castSafely(featureConfig))
    }

    // Returns the value as a map only when it is a map with string keys only
    @Suppress("UNCHECKED_CAST")
    private fun castSafely(any: Any?): Map<String, Any> =
        if (any !is Map<*, *>) {
            emptyMap()
        } else if (any.keys.all { it is String }) {
            any as Map<String, Any>
        } else {
            emptyMap()
        }

    /**
     * True only when the config is enabled and the host is in forHosts. A null host gives false,
     * and so does host "a.com" when enabled is false.
     */
    fun shouldEnableProxy(host: String?): Boolean =
        configData.enabled && host?.let { configData.forHosts.contains(it) } == true

    companion object {
        const val FEATURE_KEY = "inAppProxyEnabled"
    }
}
