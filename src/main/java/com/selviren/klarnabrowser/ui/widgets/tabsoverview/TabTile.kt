/*
 * One tile's display data; TabsGridAdapter shows host as text and reads screenshot as a file name
 * under its cache directory.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

data class TabTile(
    val id: String,
    val title: String?,
    val screenshot: String?,
    val host: String?,
    val selected: Boolean,
    val lastUsage: Long?,
    val favIcon: String?
)
