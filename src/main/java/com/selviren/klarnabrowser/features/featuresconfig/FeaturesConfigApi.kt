/*
 * Declares raw lookup of config values and change listeners, and adds a default boolean reading on
 * top of them.
 */
package com.selviren.klarnabrowser.features.featuresconfig

interface FeaturesConfigApi {

    /**
     * A Boolean passes through and a String goes through toBoolean, so only "true" in any letter
     * case counts. Any other type, or a missing key, yields false.
     */
    fun isFeatureEnabled(feature: FeatureFlag): Boolean = getFeatureConfig(feature.key)?.let {
        when (it) {
            is Boolean -> it
            is String -> it.toBoolean()
            else -> null
        }
    } ?: false

    fun addConfigChangeListener(block: () -> Unit)
    fun getFeatureConfig(feature: String): Any?
}
