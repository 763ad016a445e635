/*
 * Checks one browser feature inside the nested boolean map stored under the featureConfiguration
 * entry.
 */
package com.selviren.klarnabrowser.features.featuresconfig

import com.selviren.klarnabrowser.common.log.KlarnaLogger

fun FeaturesConfigApi.isBrowserFeatureEnabled(feature: String): Boolean {
    return try {
        @Suppress("UNCHECKED_CAST")
        val browserFeatures = getFeatureConfig("featureConfiguration") as Map<String, Boolean>
        browserFeatures[feature] == true
    } catch (throwable: Throwable) {
        KlarnaLogger.e("Failed to get \"featureConfiguration\"", throwable)
        false
    }
}
