/*
 * Manages browser tabs, each a foreground engine whose id is also its session id. Tabs are rebuilt
 * from BrowserSession data on every read, and a saved id order under KEY_SORTED_TABS is repaired
 * against live sessions in getStoredTabs. Saving a tab stamps lastUsage with the current time,
 * which drives recency sorting and setLastUsedTabAsCurrent.
 */
package com.selviren.klarnabrowser.browser.tabs

import com.selviren.klarnabrowser.browser.enginemanager.EngineManager
import com.selviren.klarnabrowser.browser.tabs.model.Tab
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.features.browserstate.BrowserStateApi
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.session.BrowserSession
import com.selviren.klarnabrowser.features.utils.storage.KeyValueStorage

class KlarnaTabsManager(
    val browserSession: BrowserSession,
    val engineManager: EngineManager,
    val engineRegistry: EngineRegistry,
    val tabsStorage: KeyValueStorage,
    val stateApi: BrowserStateApi,
    override var currentTabId: String? = null
) : TabsManager {

    /**
     * Creates a foreground engine with sessionPersistence false, then records it via
     * updateAndSaveTab with title, screenshot and host left null.
     */
    override fun addNew(): BrowserEngine {
        return engineManager.createEngine(
            engineType = EngineType.FOREGROUND,
            sessionPersistence = false
        ).also { engine ->
            updateAndSaveTab(engine.engineId)
        }
    }

    /**
     * An existing engine is returned with its session untouched; only a newly created one, reusing
     * tabId with sessionPersistence true, gets a session saved.
     */
    override fun openTab(tabId: String): BrowserEngine =
        engineManager.getEngineWithId(tabId)
            ?: engineManager.createEngine(
                engineId = tabId,
                engineType = EngineType.FOREGROUND,
                sessionPersistence = true
            ).also { updateAndSaveTab(it.engineId) }

    /**
     * Order comes from getSortedTabs, not lastUsage; an id without session data still yields a Tab
     * with null details, and only currentTabId is marked selected.
     */
    override fun getStoredTabs(): List<Tab> =
        getSortedTabs(browserSession.getStoredSessionsIds().toList()).map { tabId ->
            if (tabId == currentTabId) {
                val sessionData = browserSession.getSessionData(tabId)
                Tab(
                    id = tabId,
                    title = sessionData?.title,
                    screenshotFile = sessionData?.screenshotFile,
                    host = sessionData?.host,
                    selected = true,
                    lastUsage = sessionData?.lastUsage,
                    favIcon = sessionData?.favIcon
                )
            } else {
                val sessionData = browserSession.getSessionData(tabId)
                Tab(
                    id = tabId,
                    title = sessionData?.title,
                    screenshotFile = sessionData?.screenshotFile,
                    host = sessionData?.host,
                    selected = false,
                    lastUsage = sessionData?.lastUsage,
                    favIcon = sessionData?.favIcon
                )
            }
        }

    /**
     * Sorts by lastUsage, newest first, ignoring the saved order; null lastUsage compares lowest,
     * so usages 5, null, 9 come out as 9, 5, null.
     */
    override fun getSortedTabsExceptCurrent() =
        browserSession.getStoredSessionsIds().filter { it != currentTabId }.map { tabId ->
            if (tabId == currentTabId) {
                val sessionData = browserSession.getSessionData(tabId)
                Tab(
                    id = tabId,
                    title = sessionData?.title,
                    screenshotFile = sessionData?.screenshotFile,
                    host = sessionData?.host,
                    selected = true,
                    lastUsage = sessionData?.lastUsage,
                    favIcon = sessionData?.favIcon
                )
            } else {
                val sessionData = browserSession.getSessionData(tabId)
                Tab(
                    id = tabId,
                    title = sessionData?.title,
                    screenshotFile = sessionData?.screenshotFile,
                    host = sessionData?.host,
                    selected = false,
                    lastUsage = sessionData?.lastUsage,
                    favIcon = sessionData?.favIcon
                )
            }
        }.sortedByDescending { it.lastUsage }

    /**
     * Null when there is no current id or when that id has no session data.
     */
    override fun getCurrentTab(): Tab? =
        currentTabId?.let {
            val sessionData = browserSession.getSessionData(it)
            if (sessionData != null) {
                Tab(
                    id = it,
                    title = sessionData.title,
                    screenshotFile = sessionData.screenshotFile,
                    host = sessionData.host,
                    selected = true,
                    lastUsage = sessionData.lastUsage,
                    favIcon = sessionData.favIcon
                )
            } else {
                null
            }
        }

    // Drops stored ids without a session, then appends sessions missing from the stored order
    private fun getSortedTabs(storedSessionsIds: List<String>): MutableList<String> {
        // Non-string entries in the stored list are dropped, and a missing key gives an empty
        // list. Example: saved [a, b, c] with sessions [c, d, a] becomes [a, c], then [a, c, d],
        // which is written back.
        val tabs = tabsStorage.get(KEY_SORTED_TABS, ArrayList::class)
            ?.filterIsInstance<String>()?.toMutableList() ?: mutableListOf()
        tabs.removeAll { !storedSessionsIds.contains(it) }
        saveTabsOrder(tabs)
        tabs.addAll(storedSessionsIds.filter { !tabs.contains(it) })
        saveTabsOrder(tabs)
        return tabs
    }

    override fun saveTabsOrder(tabsIds: List<String>) =
        tabsStorage.put(KEY_SORTED_TABS, tabsIds)

    /**
     * Returns Unit when there is no current tab.
     */
    override fun removeCurrentTab() = currentTabId?.let { removeTab(it) } ?: Unit

    override fun setLastUsedTabAsCurrent() {
        // Takes the session with the greatest lastUsage; sessions without data or without
        // lastUsage sort last, and with no sessions currentTabId becomes null.
        currentTabId = browserSession.getStoredSessionsIds().map {
            it to browserSession.getSessionData(it)
        }.sortedByDescending { (_, sessionData) ->
            sessionData?.lastUsage
        }.firstOrNull()?.first
    }

    /**
     * Counts sessions, not entries in the saved order list.
     */
    override fun getNumberOfStoredTabs(): Int =
        browserSession.getStoredSessionsIds().size

    override fun updateAndSaveTab(tabId: String, title: String?, screenshotFile: String?, host: String?) {
        // The favicon is the engine's merchant branding icon url from BrowserStateApi, null if any
        // step of that chain is missing.
        val merchantBrandingIconUrl =
            stateApi.getEngineState(tabId)?.state?.merchant?.branding?.icon?.original?.url
        browserSession.saveSession(
            engineId = tabId,
            lastUsage = System.currentTimeMillis(),
            title = title,
            screenshotFile = screenshotFile,
            host = host,
            favIcon = merchantBrandingIconUrl
        )
        // Without an icon url the favicon is cleared by a separate call after saving, so the
        // stored favicon follows the current engine state.
        if (merchantBrandingIconUrl == null) {
            browserSession.clearSessionProperty(
                engineId = tabId,
                clearFavIcon = true
            )
        }
    }

    override fun updateScreenshot(tabId: String, screenshotFile: String?) {
        // A null screenshot clears the stored one instead of being saved.
        if (screenshotFile != null) {
            browserSession.saveSession(tabId, screenshotFile = screenshotFile)
        } else {
            browserSession.clearSessionProperty(tabId, clearScreenshotFile = true)
        }
    }

    override fun clearAllTabs() {
        // Ids come from the stored sessions, so every engine is unregistered before those sessions
        // are removed.
        browserSession.getStoredSessionsIds().forEach { engineRegistry.unregisterEngine(engineId = it) }
        browserSession.removeAllSessions()
        currentTabId = null
    }

    override fun removeTab(tabId: String) {
        engineRegistry.unregisterEngine(engineId = tabId)
        browserSession.removeSession(engineId = tabId)
        // Only removing the current tab resets currentTabId.
        if (currentTabId == tabId) {
            currentTabId = null
        }
    }

    /**
     * Delegates to the registry's last foreground engine, independent of currentTabId.
     */
    override fun pauseActiveTab() = engineRegistry.pauseLastForegroundEngine()

    companion object {
        // Key under which saveTabsOrder stores the ordered list of tab ids.
        const val KEY_SORTED_TABS = "sorted-tabs"
    }
}
