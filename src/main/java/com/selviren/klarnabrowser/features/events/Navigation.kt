/*
 * Defines the navigation events that carry page data, load errors, reload engine ids or
 * back/forward availability.
 */
package com.selviren.klarnabrowser.features.events

import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.history.BackForwardHistory
import com.selviren.klarnabrowser.features.navigation.models.NavigationError

sealed interface Navigation : BrowserEvent {
    /**
     * The title, host and URL updates implement BrowserEvent rather than Navigation, so an
     * exhaustive when over Navigation does not cover them.
     */
    data class OnTitleUpdate(
        val pageData: PageData
    ) : BrowserEvent

    data class OnHostUpdate(
        val pageData: PageData
    ) : BrowserEvent

    data class OnUrlUpdate(
        val pageData: PageData,
        val backForwardHistory: BackForwardHistory
    ) : BrowserEvent

    data class OnPageStarted(val pageData: PageData) : Navigation

    data class OnPageFinished(val pageData: PageData) : Navigation

    data class OnLoadingError(val error: NavigationError) : Navigation

    data class OnPageReloaded(val engineId: String) : Navigation

    data class OnNavigationUpdate(val canGoBack: Boolean, val canGoForward: Boolean) : Navigation
}
