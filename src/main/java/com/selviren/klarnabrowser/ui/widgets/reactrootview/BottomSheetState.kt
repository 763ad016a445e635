/*
 * Bottom sheet geometry (offset, content height, corner radius) and bottom-bar placement, all zero
 * or false by default.
 */
package com.selviren.klarnabrowser.ui.widgets.reactrootview

data class BottomSheetState(
    val offset: Float = 0f,
    val contentHeight: Float = 0f,
    val isAboveBottomBar: Boolean = false,
    val borderRadius: Float = 0f,
)
