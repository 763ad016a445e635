/*
 * Sealed root of the interaction cases, so `when` over them can be exhaustive.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

sealed interface TabInteractionType
