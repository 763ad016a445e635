/*
 * Appends a marker plus the app version to a user-agent string, and strips it back off.
 */
package com.selviren.klarnabrowser.features.useragent

import com.selviren.klarnabrowser.features.utils.AppInfoUtil

class KlarnaUserAgentHandler(
    private val appInfo: AppInfoUtil,
) {

    fun addKlarnaSuffix(currentUserAgent: String): String {
        // Input that already has the marker returns unchanged, so repeated calls append it only
        // once.
        if (currentUserAgent.contains(KLARNA_USER_AGENT_SUFFIX)) {
            return currentUserAgent
        }
        return currentUserAgent + KLARNA_USER_AGENT_SUFFIX + appInfo.appVersion
    }

    fun removeKlarnaSuffix(userAgent: String): String {
        // Keeps the text before the first marker; input without a marker comes back whole.
        return userAgent.substringBefore(KLARNA_USER_AGENT_SUFFIX)
    }

    companion object {
        private const val KLARNA_USER_AGENT_SUFFIX = " Klarna/"
    }
}
