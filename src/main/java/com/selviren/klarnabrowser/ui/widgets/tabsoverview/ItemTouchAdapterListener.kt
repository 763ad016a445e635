/*
 * Callbacks for moving or swiping list items; both default to no-ops.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

interface ItemTouchAdapterListener {

    fun onItemMove(
        fromPosition: Int,
        toPosition: Int
    ) {}

    fun onItemSwipe(
        position: Int
    ) {}
}
