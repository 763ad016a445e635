/*
 * Data model that BrowserStateApi fills from JSON: the tab list used for engine lookups, plus
 * session, navigation and display fields.
 */
package com.selviren.klarnabrowser.features.browserstate.models

import com.google.gson.annotations.JsonAdapter
import com.selviren.klarnabrowser.features.utils.json.UnixTimestampAdapter
import java.util.Date

/**
 * The two Date fields are read through UnixTimestampAdapter rather than the default date handling.
 */
data class BrowserState(
    val tabs: List<BrowserStateTab>,
    val currentTabKey: String,
    val expectedToLoadUrl: String?,
    val browserSessionId: String,
    val expectedToLoadHost: String?,
    val active: Boolean?,
    val bottomMenuShown: Boolean?,
    val shouldLogJavascriptEvaluated: Boolean?,
    val isBrowserOpened: Boolean?,
    @JsonAdapter(UnixTimestampAdapter::class)
    val browserNavigationStartedTimestamp: Date?,
    @JsonAdapter(UnixTimestampAdapter::class)
    val timeToBrowserMounted: Date?,
    val storedComponentId: String?,
    val source: String?,
)
