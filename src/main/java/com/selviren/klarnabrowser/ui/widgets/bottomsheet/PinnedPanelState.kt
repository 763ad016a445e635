/*
 * Holds whether the pinned panel shows and which content it holds, defaulting to hidden with none.
 */
package com.selviren.klarnabrowser.ui.widgets.bottomsheet

data class PinnedPanelState(
    val showPinnedPanel: Boolean = false,
    val contentId: String? = null
)
