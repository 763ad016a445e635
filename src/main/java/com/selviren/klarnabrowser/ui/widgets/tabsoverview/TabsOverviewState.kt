package com.selviren.klarnabrowser.ui.widgets.tabsoverview

/**
 * Immutable snapshot of the tabs overview. Its defaults describe a hidden overview with no tabs.
 */
data class TabsOverviewState(
    val isVisible: Boolean = false,
    val presentedFromBrowser: Boolean = false,
    val currentTab: TabTile? = null,
    val tabsTiles: List<TabTile> = emptyList(),
    val tabInteraction: TabInteractionType? = null,
)
