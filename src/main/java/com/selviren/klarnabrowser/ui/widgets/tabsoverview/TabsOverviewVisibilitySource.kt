/*
 * Records where the tabs overview was opened from, defaulting to no external source.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

data class TabsOverviewVisibilitySource(
    val externalSource: String? = null,
    val presentedFromBrowser: Boolean = false
)
