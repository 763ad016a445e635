/*
 * Declares tab operations in which each tab id doubles as an engine id, and currentTabId is
 * mutable state shared with callers.
 */
package com.selviren.klarnabrowser.browser.tabs

import com.selviren.klarnabrowser.browser.tabs.model.Tab
import com.selviren.klarnabrowser.engine.BrowserEngine

interface TabsManager {
    var currentTabId: String?

    fun addNew(): BrowserEngine
    fun openTab(tabId: String): BrowserEngine
    fun getStoredTabs(): List<Tab>
    fun getSortedTabsExceptCurrent(): List<Tab>
    fun getCurrentTab(): Tab?
    fun saveTabsOrder(tabsIds: List<String>)
    fun removeCurrentTab()
    fun setLastUsedTabAsCurrent()
    fun getNumberOfStoredTabs(): Int
    /**
     * Title, screenshot and host default to null, so passing only an id supplies none of them.
     */
    fun updateAndSaveTab(tabId: String, title: String? = null, screenshotFile: String? = null, host: String? = null)
    fun updateScreenshot(tabId: String, screenshotFile: String?)
    fun clearAllTabs()
    fun removeTab(tabId: String)
    fun pauseActiveTab()
}
