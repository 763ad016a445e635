/*
 * Enumerates merchant risk levels; each constant carries a string value identical to its own name.
 */
package com.selviren.klarnabrowser.features.browserstate.models

enum class BrowserStateRisk(val value: String) {
    TRUSTED("TRUSTED"),
    UNTRUSTED("UNTRUSTED"),
    PROHIBITED("PROHIBITED"),
    UNKNOWN("UNKNOWN"),
    LIMITED("LIMITED"),
    TRUSTED_OTC_DISABLED("TRUSTED_OTC_DISABLED")
}
