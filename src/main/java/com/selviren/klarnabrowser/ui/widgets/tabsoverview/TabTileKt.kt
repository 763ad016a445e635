/*
 * Shared preview size and quality constants, compiled into the Java class TabTileKt.
 */
@file:JvmName("TabTileKt")

package com.selviren.klarnabrowser.ui.widgets.tabsoverview

const val TAB_PREVIEW_SIZE_WIDTH = 200
const val TAB_PREVIEW_SIZE_HIGH = 300
const val TAB_PREVIEW_QUALITY = 1f
