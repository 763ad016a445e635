package com.selviren.klarnabrowser.proxy.data

/**
 * Specifies the keys for the parameters that can be configured.
 */
enum class ConfigKeys(val value: String) {

    /**
     * These strings are the exact, case-sensitive map keys that getConfigFromMap matches.
     */
    ENABLED("isEnabled"),
    EXCLUDED_HOSTS("excludedHosts"),
    INTERCEPTED_HOSTS("interceptedHosts"),
    POOL_SIZE("poolSize"),
    ENABLE_SSL_PIPELINING("enableSslPipelining"),
    NO_X_REQUESTED_WITH("noXRequestedWith"),
    NO_X_REQUESTED_WITH_STRATEGY("noXRequestedWithStrategy")
}
