/*
 * Tabs-overview display event; source is reported as "browser_footer" whenever fromBrowser is
 * true, else the given, possibly null, source.
 */
package com.selviren.klarnabrowser.features.events

data class OnTabsOverviewDisplayed(
    val actionToVisibleTime: Long?,
    val fromBrowser: Boolean,
    private val source: String?,
) : OnViewDisplayed(
    ViewName.TABS_OVERVIEW,
    mapOf(
        "actionToVisibleTime" to actionToVisibleTime,
        "source" to if (fromBrowser) "browser_footer" else source,
    )
)
