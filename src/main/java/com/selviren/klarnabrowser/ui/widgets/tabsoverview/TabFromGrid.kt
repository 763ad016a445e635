/*
 * TabInteractionType case carrying the engine id of one tab.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

data class TabFromGrid(
    val engineId: String
) : TabInteractionType
