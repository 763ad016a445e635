package com.selviren.mobile.sdk.api

/**
 * The back end a component talks to.
 */
enum class KlarnaEnvironment {
    PRODUCTION,
    STAGING;

    companion object {
        @JvmStatic
        val default: KlarnaEnvironment = PRODUCTION
    }
}
