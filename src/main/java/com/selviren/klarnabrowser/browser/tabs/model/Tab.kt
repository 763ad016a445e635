/*
 * Immutable record of one browser tab, in which every display field except the id and the
 * selection flag may be null.
 */
package com.selviren.klarnabrowser.browser.tabs.model

data class Tab(
    val id: String,
    val title: String?,
    val screenshotFile: String?,
    val host: String?,
    val selected: Boolean,
    val lastUsage: Long?,
    val favIcon: String? = null,
)
