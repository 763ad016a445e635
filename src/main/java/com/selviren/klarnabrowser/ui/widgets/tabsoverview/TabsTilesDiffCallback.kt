package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import androidx.recyclerview.widget.DiffUtil

/** Tiles are the same item when their tab ids match, and unchanged when all their fields match. */
class TabsTilesDiffCallback(
    private val oldList: List<TabTile>,
    private val newList: List<TabTile>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
