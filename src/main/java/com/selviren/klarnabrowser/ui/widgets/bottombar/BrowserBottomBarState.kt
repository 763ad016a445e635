package com.selviren.klarnabrowser.ui.widgets.bottombar

/**
 * Defaults describe an empty bar: no tabs, and the wishlist button neither added nor enabled.
 */
data class BrowserBottomBarState(
    val numberOfTabs: Int = 0,
    val wishlistButtonAdded: Boolean = false,
    val wishlistButtonEnabled: Boolean = false,
    // the newer bar: the card its pay button shows, and the pinned panel's close button in its place
    val activeCardId: String? = null,
    val activeCueId: String? = null,
    val showCloseButton: Boolean = false,
    val animateCloseButton: Boolean = false
)
