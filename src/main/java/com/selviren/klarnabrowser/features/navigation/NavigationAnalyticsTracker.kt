/*
 * Turns navigation moments into analytics events, each sent only while the browser state exists
 * and holds a session id. Every method reads that state from stateApi and silently drops the event
 * if either is missing. It then builds one event from the page data, with the engine id used as
 * the tab id, and hands it to the analytics tracker. The class keeps no state of its own.
 */
package com.selviren.klarnabrowser.features.navigation

import com.selviren.analytics.AnalyticsTracker
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.browserstate.BrowserStateApi
import com.selviren.klarnabrowser.features.navigation.events.HostChangedAnalyticsEvent
import com.selviren.klarnabrowser.features.navigation.events.PageVisitAnalyticsEvent
import com.selviren.klarnabrowser.features.navigation.events.PullToRefreshAnalyticsEvent
import com.selviren.klarnabrowser.features.navigation.models.NavigationState

class NavigationAnalyticsTracker(
    private val stateApi: BrowserStateApi,
    private val analyticsTracker: AnalyticsTracker,
) {

    /**
     * The previous hostname comes from currentState, so this must run before the navigation state
     * takes on the new page; it is null when the state has no page data yet.
     */
    fun trackHostChangedAnalyticsEvent(currentState: NavigationState, data: PageData, engineId: String) {
        val browserState = stateApi.browserState ?: return
        val sessionId = browserState.browserSessionId ?: return

        analyticsTracker.track(
            HostChangedAnalyticsEvent(
                browserSessionId = sessionId,
                hostname = data.host,
                previousHostname = currentState.pageData?.host,
                tabId = engineId,
            )
        )
    }

    fun trackPullRefreshAnalyticsEvent(pageData: PageData, engineId: String){
        val browserState = stateApi.browserState ?: return
        val sessionId = browserState.browserSessionId ?: return

        analyticsTracker.track(
            PullToRefreshAnalyticsEvent(
                host = pageData.host,
                url = pageData.url,
                tabId = engineId,
                browserSessionId = sessionId,
            )
        )
    }

    @Deprecated(message = "ABC-3098 - event temporarily moved to React Native")
    fun trackPageVisitEvent(pageData: PageData, engineId: String) {
        val browserState = stateApi.browserState
        // The engine state may be null; then both merchant fields of the event are sent as null.
        val engState = stateApi.getEngineState(engineId)
        if (browserState == null) return
        val sessionId = browserState.browserSessionId ?: return

        analyticsTracker.track(
            PageVisitAnalyticsEvent(
                url = pageData.url,
                host = pageData.host,
                browserSessionId = sessionId,
                tabId = engineId,
                merchantSessionId = engState?.state?.merchantSessionId,
                currentMerchantKrn = engState?.state?.merchant?.krn,
            ),
            1000L,
        )
    }
}
