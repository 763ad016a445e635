/*
 * Holds the current feature configuration map in memory and notifies every registered listener
 * each time the map is replaced.
 */
package com.selviren.klarnabrowser.features.featuresconfig

import com.selviren.klarnabrowser.common.log.KlarnaLogger

class KlarnaFeaturesConfigApi : FeaturesConfigApi {

    private val listeners = mutableListOf<() -> Unit>()
    /**
     * Starts empty, so every lookup returns null until setFeaturesConfig is first called.
     */
    private var featuresConfig: Map<String, Any?> = emptyMap()

    @Synchronized
    fun setFeaturesConfig(configs: Map<String, Any?>) {
        featuresConfig = configs
        // Listeners run on a snapshot copy while the lock is held. A listener that registers
        // another listener therefore does not change the list being iterated, and the new listener
        // first fires on the next update.
        listeners.toList().forEach { it.invoke() }
        KlarnaLogger.d("KlarnaFeaturesConfigApi updated: $featuresConfig")
    }

    @Synchronized
    override fun addConfigChangeListener(block: () -> Unit) {
        listeners += block
    }

    override fun getFeatureConfig(feature: String): Any? {
        return featuresConfig[feature]
    }
}
