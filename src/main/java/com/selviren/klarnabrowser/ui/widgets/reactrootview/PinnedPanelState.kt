/*
 * Whether a pinned panel shows, its content id, and whether a native close button appears.
 */
package com.selviren.klarnabrowser.ui.widgets.reactrootview

data class PinnedPanelState(
    val showPinnedPanel: Boolean = false,
    val contentId: String? = null,
    val showNativeCloseButton: Boolean = false,
)
