/*
 * Pairs a tab key string with that tab's state; both are immutable.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateTab(
    val tabKey: String,
    val state: BrowserStateTabInfo
)
