/*
 * Dataless TabInteractionType case; as a data object it prints its name.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

data object TabCurrent : TabInteractionType
