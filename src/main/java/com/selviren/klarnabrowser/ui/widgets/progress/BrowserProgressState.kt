/*
 * Immutable snapshot of whether the progress bar shows and how full it is.
 */
package com.selviren.klarnabrowser.ui.widgets.progress

data class BrowserProgressState(
    val showProgress: Boolean = false,
    val progressPercentage: Int = 0
)
