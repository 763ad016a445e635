/*
 * Drives the tabs overview screen through a single `TabsOverviewState` flow. User actions change
 * `TabsManager`, switch the engine on `KlarnaBrowserViewModel` and emit events. The tiles are then
 * rebuilt from the manager's current data. Navigation, screenshot and window callbacks are
 * registered at construction and keep the tiles fresh: presenting the overview requests a
 * screenshot, which comes back through `onScreenshotTaken` and refreshes the tiles again. Where
 * `isOneAppEnabled` is true, adding a tab only reports the tap, and the grid leaves out the
 * current tab.
 */
package com.selviren.klarnabrowser.browser.ui.tabsoverview

import androidx.lifecycle.ViewModel
import com.selviren.klarnabrowser.browser.tabs.TabsManager
import com.selviren.klarnabrowser.browser.ui.KlarnaBrowserViewModel
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.WindowRequestListener
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.events.ComponentId
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnAllTabsClosed
import com.selviren.klarnabrowser.features.events.OnComponentTapped
import com.selviren.klarnabrowser.features.events.OnTabClosed
import com.selviren.klarnabrowser.features.internalpages.InternalPage
import com.selviren.klarnabrowser.features.internalpages.InternalPageUriUtils
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.screenshot.BrowserScreenshotObserver
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabCurrent
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabFromAddNew
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabFromGrid
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabTile
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabsOverviewState
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class TabsOverviewViewModel(
    val tabsManager: TabsManager,
    private val navigationApi: BrowserNavigationApi,
    val browserViewModel: KlarnaBrowserViewModel,
    private val eventDispatcher: EventDispatcher,
    private val internalPageUriUtils: InternalPageUriUtils,
    windowRequestHandler: WindowRequestHandler,
    screenshotApi: KlarnaBrowserScreenshotApi,
    initTabsOverviewState: TabsOverviewState = TabsOverviewState()
) : ViewModel(), BrowserNavigationListener, BrowserScreenshotObserver, WindowRequestListener {

    private val _tabsOverviewState = MutableStateFlow(initTabsOverviewState)
    val tabsOverviewState: StateFlow<TabsOverviewState> = _tabsOverviewState.asStateFlow()

    /**
     * The close-all event is dispatched first. Then the current selection and every stored tab are
     * cleared, and the state is emptied to match.
     */
    val onCloseAllCommit: () -> Unit = {
        eventDispatcher.dispatch(OnAllTabsClosed)
        clearTabSelection()
        tabsManager.clearAllTabs()
        _tabsOverviewState.update {
            it.copy(currentTab = null, tabsTiles = emptyList())
        }
    }

    /**
     * Registering in `init` means callbacks can arrive as soon as the ViewModel exists, before the
     * overview is ever presented.
     */
    init {
        navigationApi.addNavigationListener(this)
        screenshotApi.addBrowserScreenshotObserver(this)
        windowRequestHandler.addWindowRequestListener(this)
        browserViewModel.initBottomBar()
    }

    fun onCloseAllTapped() {
        onCloseAllCommit()
    }

    /**
     * With OneApp on, the tap is only reported and recorded as a `TabFromAddNew` interaction.
     * Otherwise a new engine is created, made active and sent to a landing page, and the overview
     * hides.
     */
    fun onAddTapped() {
        if (browserViewModel.isOneAppEnabled()) {
            eventDispatcher.dispatch(OnComponentTapped(ComponentId.NEW_TAB_BUTTON))
            _tabsOverviewState.update {
                it.copy(tabInteraction = TabFromAddNew)
            }
        } else {
            val browserEngine = tabsManager.addNew()
            browserViewModel.updateEngine(browserEngine)
            // The random UUID suffix gives each new tab's landing page a distinct content id.
            val landingPage = InternalPage.HybridPage(
                contentId = "__generated__/shopping-search-v2/landing__${UUID.randomUUID()}"
            )
            navigationApi.loadUrl(
                internalPageUriUtils.build(landingPage),
                browserEngine.engineId
            )
            _tabsOverviewState.update {
                it.copy(isVisible = false, presentedFromBrowser = false, tabInteraction = TabFromAddNew)
            }
        }
    }

    fun onTileTapped(tabId: String) {
        // The active tab is paused before the chosen one is opened, so only the new engine is left
        // running when it goes to the browser.
        tabsManager.pauseActiveTab()
        val browserEngine = tabsManager.openTab(tabId)
        browserViewModel.updateEngine(browserEngine)
        _tabsOverviewState.update {
            it.copy(isVisible = false, presentedFromBrowser = false, tabInteraction = TabFromGrid(tabId))
        }
    }

    private fun updateTilesView() {
        _tabsOverviewState.update {
            it.copy(
                currentTab = getCurrentTab(),
                tabsTiles = getTabTiles()
            )
        }
    }

    /**
     * Selection is cleared only if `currentTabId` still equals the closed id after removal.
     */
    fun onTileCloseTapped(tabId: String) {
        eventDispatcher.dispatch(OnTabClosed(tabId))
        tabsManager.removeTab(tabId)
        if (tabId == tabsManager.currentTabId) {
            clearTabSelection()
        }
        updateTilesView()
    }

    fun onTilesMoved(tabsIds: List<String>) {
        tabsManager.saveTabsOrder(tabsIds)
        updateTilesView()
    }

    /**
     * The close event is sent only when a current tab exists. The last used tab then becomes
     * current. If none is left, no engine is opened, and the state is rebuilt from whatever the
     * manager now reports.
     */
    fun onCloseCurrentTabTapped() {
        tabsManager.currentTabId?.let {
            eventDispatcher.dispatch(OnTabClosed(it))
        }
        tabsManager.removeCurrentTab()
        tabsManager.setLastUsedTabAsCurrent()
        tabsManager.currentTabId?.let {
            val browserEngine = tabsManager.openTab(it)
            browserViewModel.updateEngine(browserEngine)
        }
        _tabsOverviewState.update {
            it.copy(currentTab = getCurrentTab(), tabsTiles = getTabTiles())
        }
    }

    private fun isTabsOverviewEmpty() = tabsManager.getNumberOfStoredTabs() == 0

    /**
     * The overview closes locally only when it was opened from the browser and tabs remain.
     * Otherwise a close-button event is dispatched and this state is left unchanged.
     */
    fun onDoneTapped() {
        if (tabsOverviewState.value.presentedFromBrowser && !isTabsOverviewEmpty()) {
            _tabsOverviewState.update {
                it.copy(isVisible = false, presentedFromBrowser = false, tabInteraction = TabCurrent)
            }
        } else {
            eventDispatcher.dispatch(OnComponentTapped(ComponentId.CLOSE_TABS_OVERVIEW_BUTTON))
        }
    }

    /**
     * Unlike the other hide paths, `presentedFromBrowser` is left as it was.
     */
    fun onCurrentTabTapped() {
        _tabsOverviewState.update {
            it.copy(isVisible = false, tabInteraction = TabCurrent)
        }
    }

    /**
     * The screenshot is captured for the tab being left. Selection is dropped only when OneApp is
     * off.
     */
    override fun onCloseBrowser() {
        super.onCloseBrowser()
        takeScreenshot()
        if (!browserViewModel.isOneAppEnabled()) {
            clearTabSelection()
        }
    }

    private fun clearTabSelection() {
        tabsManager.currentTabId = null
    }

    /**
     * Each finished page load refreshes titles, hosts and icons in the tiles.
     */
    override fun onPageFinished(data: PageData, engineId: String) {
        super.onPageFinished(data, engineId)
        updateTilesView()
    }

    fun presentTabsOverview(fromBrowser: Boolean) {
        // The pinned panel is hidden before the overview appears.
        browserViewModel.hidePinnedPanel()
        // The screenshot arrives later through onScreenshotTaken, which refreshes the tiles again.
        // The state set here resets tabInteraction to null.
        takeScreenshot()
        _tabsOverviewState.update {
            it.copy(
                isVisible = true,
                presentedFromBrowser = fromBrowser,
                currentTab = getCurrentTab(),
                tabsTiles = getTabTiles(),
                tabInteraction = null
            )
        }
    }

    fun hideTabsOverview() {
        _tabsOverviewState.update {
            it.copy(isVisible = false, presentedFromBrowser = false)
        }
    }

    private fun takeScreenshot() {
        browserViewModel.takeBrowserScreenshot()
    }

    /**
     * The screenshot file may be null and is passed on unchanged.
     */
    override fun onScreenshotTaken(engineId: String, screenshotFile: String?) {
        tabsManager.updateScreenshot(engineId, screenshotFile)
        updateTilesView()
    }

    /**
     * The tab for the new engine is saved before that engine becomes active in the browser.
     */
    override fun onWindowOpen(engine: BrowserEngine) {
        tabsManager.updateAndSaveTab(engine.engineId)
        browserViewModel.updateEngine(engine)
    }

    /**
     * Engine ids are used directly as tab ids, as in `removeTab` elsewhere.
     */
    override fun onWindowClose(engineId: String) {
        tabsManager.removeTab(engineId)
    }

    private fun getCurrentTab(): TabTile? {
        return tabsManager.getCurrentTab()?.let {
            TabTile(it.id, it.title, it.screenshotFile, it.host, it.selected, it.lastUsage, it.favIcon)
        }
    }

    private fun getTabTiles(): List<TabTile> {
        val tabs = when {
            // With OneApp on, the current tab is shown separately as `currentTab`, so the grid
            // leaves it out.
            browserViewModel.isOneAppEnabled() -> tabsManager.getSortedTabsExceptCurrent()
            else -> tabsManager.getStoredTabs()
        }
        return tabs.map {
            TabTile(it.id, it.title, it.screenshotFile, it.host, it.selected, it.lastUsage, it.favIcon)
        }
    }

    /**
     * Return the position of the given [tabId] in the current grid of tab views, or -1 if it is not there.
     */
    fun getTabAdapterPosition(tabId: String): Int {
        // For tiles with ids [a, b, c], "b" gives 1. The search reads the last emitted state, so
        // it reflects the tiles as last rebuilt.
        return tabsOverviewState.value.tabsTiles.indexOfFirst { it.id == tabId }
    }
}
