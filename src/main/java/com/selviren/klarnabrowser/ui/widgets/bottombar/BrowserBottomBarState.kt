package com.selviren.klarnabrowser.ui.widgets.bottombar

/**
 * Defaults describe an empty bar: no tabs, and the wishlist button neither added nor enabled.
 */
data class BrowserBottomBarState(
    val numberOfTabs: Int = 0,
    val wishlistButtonAdded: Boolean = false,
    val wishlistButtonEnabled: Boolean = false
)
