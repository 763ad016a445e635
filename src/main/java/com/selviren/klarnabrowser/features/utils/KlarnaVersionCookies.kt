/*
 * Keeps an HttpOnly version cookie on each domain listed in the feature config and rewrites them
 * whenever that config changes. Nothing is set when the object is built; cookies appear only after
 * the first change notification.
 */
package com.selviren.klarnabrowser.features.utils

import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi

internal class KlarnaVersionCookies(
    featuresConfigApi: FeaturesConfigApi,
    appInfoUtil: AppInfoUtil,
    cookieManager: EngineCookieManager
) {

    init {
        featuresConfigApi.addConfigChangeListener {
            setVersionCookies(featuresConfigApi, cookieManager, appInfoUtil)
        }
    }

    companion object {
        const val versionCookieName = "klarna-shopping-browser-version"

        /**
         * A config value that is not a list gives no cookies, and entries that are not strings are
         * skipped. Each domain gets a value such as klarna-shopping-browser-version=<app version>;
         * Path=/; HttpOnly.
         */
        private fun setVersionCookies(
            featuresConfigApi: FeaturesConfigApi,
            cookieManager: EngineCookieManager,
            appInfoUtil: AppInfoUtil,
        ) = (featuresConfigApi.getFeatureConfig("klarnaVersionCookieDomains") as? List<*>)
            ?.filterIsInstance<String>()
            .orEmpty()
            .forEach { domain ->
                cookieManager.setCookie(
                    url = domain,
                    value = listOf(
                        "$versionCookieName=${appInfoUtil.appVersion}",
                        "Path=/",
                        "HttpOnly"
                    ).joinToString("; ")
                )
            }
    }
}
