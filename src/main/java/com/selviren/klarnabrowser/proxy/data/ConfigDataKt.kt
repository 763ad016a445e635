/*
 * Turns a loosely typed settings map into a ConfigData, reading each value through toString and
 * keeping defaults for missing or unparsable entries; a null map yields a disabled config with
 * empty host lists.
 */
@file:JvmName("ConfigDataKt")

package com.selviren.klarnabrowser.proxy.data

/**
 * Reads config parameters from a Map object, and assign defaults when needed.
 */
fun getConfigFromMap(map: Map<String, Any>?): ConfigData {

    var isEnabled = false
    val excludedHosts = mutableListOf<String>()
    val forHosts = mutableListOf<String>()
    val interceptedHosts = mutableListOf<String>()
    var poolSize = ConfigData.DEFAULT_POOL_SIZE
    var enableSslPipelining = false
    var noXRequestedWithStrategy: String? = null

    map?.forEach { entry ->
        val key = entry.key
        val value = entry.value
        when {
            // toBoolean is true only for "true" in any letter case, so "yes" or "1" leave the
            // proxy disabled.
            key == ConfigKeys.ENABLED.value ->
                isEnabled = value.toString().toBoolean()

            // Splits on commas without trimming, so "a, b" gives "a" and " b"; an empty value adds
            // nothing.
            key == ConfigKeys.EXCLUDED_HOSTS.value ->
                if (value.toString().isNotEmpty()) {
                    value.toString().split(",").forEach { excludedHosts.add(it) }
                }

            key == ConfigKeys.INTERCEPTED_HOSTS.value ->
                if (value.toString().isNotEmpty()) {
                    interceptedHosts.addAll(value.toString().split(","))
                }

            // Unparsable text such as "abc" keeps the default; zero or negative numbers are taken
            // as given.
            key == ConfigKeys.POOL_SIZE.value ->
                poolSize = value.toString().toIntOrNull() ?: poolSize

            // Strict parse: only exact "true" or "false" change it, so "TRUE" leaves false.
            key == ConfigKeys.ENABLE_SSL_PIPELINING.value ->
                enableSslPipelining = value.toString().toBooleanStrictOrNull() ?: enableSslPipelining

            // When both keys are present, whichever the map iterates last wins.
            key == ConfigKeys.NO_X_REQUESTED_WITH.value ||
                    key == ConfigKeys.NO_X_REQUESTED_WITH_STRATEGY.value ->
                noXRequestedWithStrategy = value.toString()

            // numeric keys carry comma-separated host lists
            key.toIntOrNull() != null ->
                forHosts.addAll(value.toString().split(","))
        }
    }
    // enableCoroutines is not passed, so it keeps its false default.
    return ConfigData(
            enabled = isEnabled,
            forHosts = forHosts,
            excludedHosts = excludedHosts,
            interceptedHosts = interceptedHosts,
            poolSize = poolSize,
            enableSslPipelining = enableSslPipelining,
            noXRequestedWithStrategy = noXRequestedWithStrategy
    )
}
