/*
 * Holds the proxy settings that getConfigFromMap builds from a map, with defaults for pool size
 * and the optional flags.
 */
package com.selviren.klarnabrowser.proxy.data

/**
 * Specifies how the proxy should work.
 */
data class ConfigData(
        val enabled: Boolean,
        val forHosts: List<String>,
        val excludedHosts: List<String>,
        val interceptedHosts: List<String>,
        val poolSize: Int = DEFAULT_POOL_SIZE,
        val enableSslPipelining: Boolean =
                false,
        val noXRequestedWithStrategy: String? = null,
        val enableCoroutines: Boolean = false
) {
    companion object {
        /**
         * Six per available processor, so four cores give 24; computed once for the companion.
         */
        val DEFAULT_POOL_SIZE =
                (Runtime.getRuntime().availableProcessors() * 6)
    }
}
