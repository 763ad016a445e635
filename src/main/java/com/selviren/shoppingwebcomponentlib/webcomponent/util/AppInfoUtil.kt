/*
 * Reads the host app's package info through the React context to report its version name and to
 * build a URL scheme.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.util

import android.content.pm.PackageInfo
import com.facebook.react.bridge.ReactContext

class AppInfoUtil {
    companion object {
        fun getAppVersion(context: ReactContext): String {
            return getPackageInfo(context).versionName
        }

        fun getUrlScheme(context: ReactContext): String {
            val packageInfo = getPackageInfo(context)

            // Each known package name picks a suffix, and any other package gets an empty one, so
            // the scheme is the bare prefix.
            val suffix = when (packageInfo.packageName) {
                "net.klarna.app.staging" -> "staging"
                "net.klarna.app.oneoff" -> "oneoff"
                "net.klarna.app.yellow" -> "yellow"
                "com.selviren" -> "dev"
                else -> ""
            }

            return "klarna$suffix"
        }

        private fun getPackageInfo(context: ReactContext): PackageInfo {
            val packageManager = context.packageManager
            // Flag 0 requests no optional fields, only the basic package details.
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)

            return packageInfo
        }
    }
}
