/*
 * Exposes the running app's version, URL scheme and environment.
 */
package com.selviren.klarnabrowser.features.utils

interface AppInfoUtil {
    val appVersion: String
    val urlScheme: String
    val appEnv: AppEnv
}
