/*
 * Exposes an engine's settings as boolean queries, including named features looked up by string
 * key.
 */
package com.selviren.klarnabrowser.engine

interface EngineSettings {
    fun isJavaScriptEnabled(): Boolean
    fun isDomStorageEnabled(): Boolean
    fun hasMultipleWindowsSupport(): Boolean
    fun isLoadWithOverviewMode(): Boolean
    fun isFocusable(): Boolean
    fun isFeatureEnabled(key: String): Boolean

    companion object {
        /**
         * String feature key, the type of argument isFeatureEnabled takes.
         */
        const val FEATURE_ANDROID_PERMISSIONS = "isAndroidPermissionEnabled"
    }
}
