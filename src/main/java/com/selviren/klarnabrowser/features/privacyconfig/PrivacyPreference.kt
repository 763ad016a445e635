/*
 * Privacy feature names as they appear in the per-host config lists; USER_AGENT_REPLACE is a
 * prefix with arguments, as in "ua_replace=pattern#replacement".
 */
package com.selviren.klarnabrowser.features.privacyconfig

internal enum class PrivacyPreference(val config: String) {
    NO_KLARNA_USER_AGENT("no_klarna_ua"),
    NO_REFERER_HEADER("no_referer_header"),
    NO_EXTERNAL_WEBVIEW_EVENTS("no_external_webview_events"),
    NO_KLARNA_COOKIES("no_klarna_cookies"),
    NO_SCRIPT_INJECTION("no_scripts"),
    NO_X_REQUESTED_WITH_HEADER("no_x-requested-with_header"),
    USER_AGENT_REPLACE("ua_replace")
}
