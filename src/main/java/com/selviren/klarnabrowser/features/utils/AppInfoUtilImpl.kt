/*
 * Derives the app's version, URL scheme and environment from the package manager's entry for its
 * own package. Each property reads the package info afresh through the getter, and the scheme and
 * environment then map the package name to a value.
 */
package com.selviren.klarnabrowser.features.utils

import android.content.Context
import android.content.pm.PackageInfo

class AppInfoUtilImpl(private val context: Context) : AppInfoUtil {
    private val packageInfo: PackageInfo
        get() = context.packageManager.getPackageInfo(context.packageName, 0)

    override val appVersion: String
        get() = packageInfo.versionName

    override val urlScheme: String
        get() {
            // An unlisted package name gives an empty suffix, so the scheme is just the bare
            // prefix.
            val env = when (packageInfo.packageName) {
                "net.klarna.app.staging" -> "staging"
                "net.klarna.app.oneoff" -> "oneoff"
                "net.klarna.app.purple" -> "purple"
                "net.klarna.app.yellow" -> "yellow"
                "com.selviren" -> "dev"
                else -> ""
            }

            return "klarna$env"
        }

    override val appEnv: AppEnv
        get() {
            // An unlisted package name falls back to PINK.
            return when (packageInfo.packageName) {
                "net.klarna.app.staging" -> AppEnv.STAGING
                "net.klarna.app.oneoff" -> AppEnv.ONEOFF
                "net.klarna.app.purple" -> AppEnv.PURPLE
                "net.klarna.app.yellow" -> AppEnv.YELLOW
                "com.selviren" -> AppEnv.DEV
                else -> AppEnv.PINK
            }
        }
}
