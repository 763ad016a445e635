/*
 * Immutable snapshot of the top bar's display state, where every flag defaults to false and every
 * string to empty or null. As a data class, it gives value equality and copy for deriving updated
 * states.
 */
package com.selviren.klarnabrowser.ui.widgets.topbar

data class BrowserTopBarState(
    val showPrivacyIcon: Boolean = false,
    val showKlarnaBadgeIcon: Boolean = false,
    val displayUrl: String = "",
    val showClearButton: Boolean = false,
    val currentPageUrl: String = "",
    val wishlistButtonAdded: Boolean = false,
    val wishlistButtonEnabled: Boolean = false,
    val backButtonEnabled: Boolean = false,
    val showNoSSLIcon: Boolean = false,
    val cashBackPercentage: String? = null,
    val cashBackIsUpTo: Boolean = false,
)
