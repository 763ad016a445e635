/*
 * Snapshot of the tabs overview: hidden by default, with optional interaction and timestamp, and a
 * default source.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

data class TabsOverviewVisibilityState(
    val isVisible: Boolean = false,
    val tabInteraction: TabInteractionType? = null,
    val tabsOverviewActionTimestamp: Long? = null,
    val visibilitySource: TabsOverviewVisibilitySource =
        TabsOverviewVisibilitySource()
)
