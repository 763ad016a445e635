/*
 * Finds the BrowserOverlayType whose value exactly equals this string, or null when none matches.
 */
package com.selviren.klarnabrowser.browser.ui

fun String.toBrowserOverlayType(): BrowserOverlayType? {
    return BrowserOverlayType.entries.find {
        this == it.value
    }
}
