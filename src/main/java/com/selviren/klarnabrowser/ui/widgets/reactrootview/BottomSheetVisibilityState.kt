/*
 * Whether a bottom sheet shows, its content id, and whether a native close button appears.
 */
package com.selviren.klarnabrowser.ui.widgets.reactrootview

data class BottomSheetVisibilityState(
    val showBottomSheet: Boolean = false,
    val contentId: String? = null,
    val showNativeCloseButton: Boolean = false
)
