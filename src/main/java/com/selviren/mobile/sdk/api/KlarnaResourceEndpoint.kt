package com.selviren.mobile.sdk.api

/**
 * Which set of hosts serves a component's resources.
 */
enum class KlarnaResourceEndpoint {
    PRIMARY;

    companion object {
        @JvmStatic
        val default: KlarnaResourceEndpoint = PRIMARY
    }
}
