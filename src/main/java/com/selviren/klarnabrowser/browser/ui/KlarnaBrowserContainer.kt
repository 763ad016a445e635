/*
 * Hosts the browser web view and, once a tabs overview view model is known, a tabs overview
 * layered above it, and switches between the two with transitions from a shared coordinator. On
 * attach it adds the web view and starts main-thread collectors for the tutorial state and the
 * tabs overview state. On detach it removes every child and cancels that scope, so each attach
 * rebuilds the children and the collectors. A view model can also arrive after construction
 * through joinTabsOverviewViewModel. The overview's callbacks are wired to that view model each
 * time the overview is added as a child.
 */
package com.selviren.klarnabrowser.browser.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.selviren.klarnabrowser.browser.ui.tabsoverview.TabsOverviewViewModel
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.ui.ext.hide
import com.selviren.klarnabrowser.ui.ext.manuallyLayoutChildren
import com.selviren.klarnabrowser.ui.ext.postMeasureAndLayout
import com.selviren.klarnabrowser.ui.ext.setThemeBackgroundColor
import com.selviren.klarnabrowser.ui.ext.show
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.KlarnaTabsOverviewView
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabCurrent
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabFromGrid
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabInteractionType
import com.selviren.klarnabrowser.ui.widgets.tabsoverview.TabsOverviewCoordinator
import com.selviren.klarnabrowser.ui.widgets.tutorial.TutorialCoordinator
import com.selviren.translations.Translations
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The entry point of browser Ui.
 *
 * The structure of FrameLayout widget:
 * childAtIndex(0) = KlarnaWebBrowserView
 * childAtIndex(1) = KlarnaTabsOverview (added when first shown)
 */
class KlarnaBrowserContainer(
    private val translations: Translations,
    private val viewContext: Context,
    private var tabsOverviewViewModel: TabsOverviewViewModel?,
    private val browserViewModel: KlarnaBrowserViewModel,
    hybridViewInterface: ReactRootViewManager,
    screenshotApi: KlarnaBrowserScreenshotApi,
) : FrameLayout(viewContext, null) {

    /**
     * Main-dispatcher scope for the flow collectors; cleanUp cancels it on detach, so it is
     * replaced whenever it is found inactive.
     */
    private var viewLifeCycleScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var webBrowserView: KlarnaWebBrowserView =
        KlarnaWebBrowserView(viewContext, browserViewModel, hybridViewInterface, screenshotApi)
    /**
     * Built on the first showTabsOverview and kept afterwards; cleanUp removes it from the
     * hierarchy but does not null it, so a later show re-adds the same instance.
     */
    private var tabsOverviewView: KlarnaTabsOverviewView? = null
    /**
     * Stays null until getTabsOverviewView runs; while it is null, showTabsOverview neither
     * animates nor hides the web view.
     */
    private var tabsOverviewCoordinator: TabsOverviewCoordinator? = null

    init {
        setThemeBackgroundColor()
    }

    /**
     * The intro and the step-by-step tutorial, over the web view or the tabs overview; the steps
     * show the One App bar's buttons, so only with it.
     */
    private val tutorialCoordinator: TutorialCoordinator by lazy {
        TutorialCoordinator(this, viewContext, translations, stepByStepEnabled = browserViewModel.isOneAppEnabled()).apply {
            onShowMeHowButtonClicked = browserViewModel::onShowMeHowTapped
            onContinueToWebsiteButtonClicked = browserViewModel::onTutorialClosed
            onCloseTutorialClicked = { browserViewModel.onTutorialClosed() }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on each attach with the current window's observer, and removed on detach.
        viewTreeObserver.addOnGlobalLayoutListener(webBrowserView.keyboardLayoutListener)
        // Re-added on every attach because cleanUp removes all children on detach; adding it first
        // keeps it at child index 0.
        addView(webBrowserView)
        tabsOverviewViewModel?.let { initTabsOverview(toViewModel = it) }
        if (!viewLifeCycleScope.isActive) viewLifeCycleScope = CoroutineScope(Dispatchers.Main)
        viewLifeCycleScope.launch {
            browserViewModel.tutorialState.collect {
                // Checked in order, so if both flags are set only the intro is shown.
                when {
                    it.showBrowserIntro -> tutorialCoordinator.showBrowserIntro()
                    it.showStepByStepTutorial -> tutorialCoordinator.showStepByStepTutorial()
                    else -> {
                        // The bottom bar is handed to the coordinator before it hides the intro
                        // and tutorial.
                        tutorialCoordinator.browserBottomBar = webBrowserView.bottomBar()
                        tutorialCoordinator.hideBrowserIntroAndTutorial()
                    }
                }
            }
        }
        if (!isLaidOut) {
            postMeasureAndLayout()
        }
    }

    override fun onDetachedFromWindow() {
        // Runs before cleanUp removes the web view, while its listener is still registered on this
        // observer.
        viewTreeObserver.removeOnGlobalLayoutListener(webBrowserView.keyboardLayoutListener)
        super.onDetachedFromWindow()
        cleanUp()
    }

    /**
     * A tabs overview view model made after this container (presentTabsOverview while the native
     * tabs overview flag was off) joins it here; one it already has stays.
     */
    fun joinTabsOverviewViewModel(viewModel: TabsOverviewViewModel) {
        // Only the first view model is kept; later calls are ignored.
        if (tabsOverviewViewModel != null) return
        tabsOverviewViewModel = viewModel
        // When detached, nothing starts here; onAttachedToWindow starts the collector from the
        // stored field.
        if (isAttachedToWindow) initTabsOverview(toViewModel = viewModel)
    }

    private fun initTabsOverview(toViewModel: TabsOverviewViewModel) {
        // The scope is cancelled on detach, so a fresh one is needed when re-attached
        if (!viewLifeCycleScope.isActive) viewLifeCycleScope = CoroutineScope(Dispatchers.Main)

        // Reads the field, which by now holds the same model as toViewModel.
        webBrowserView.onTabsButtonClicked = {
            tabsOverviewViewModel?.presentTabsOverview(fromBrowser = true)
        }

        // showTabsOverview runs before the tiles and current tab are assigned, so the first
        // visible state builds the view and then fills it. While the overview has never been
        // shown, those two assignments go nowhere.
        viewLifeCycleScope.launch {
            toViewModel.tabsOverviewState.collect {
                // For example, a state with isVisible false and a TabCurrent interaction runs the
                // current-tab transition back to the web view.
                if (it.isVisible) showTabsOverview() else hideTabsOverview(tabPresentationType = it.tabInteraction)
                tabsOverviewView?.tabsTiles = it.tabsTiles
                tabsOverviewView?.currentTab = it.currentTab
            }
        }
    }

    @VisibleForTesting
    fun showTabsOverview() {
        // No child carries the overview's tag on the first show or after a re-attach, so the view
        // is added, its callbacks are rebound and the children are laid out at once.
        if (findViewWithTag<View>("KlarnaTabsOverview") == null) {
            if (tabsOverviewView == null) {
                tabsOverviewView = getTabsOverviewView()
            }
            addView(tabsOverviewView)
            tabsOverviewViewModel?.let {
                bindTabsOverviewUiTo(toViewModel = it)
            }
            manuallyLayoutChildren()
        }

        // Repeated visible states, such as tile updates, return here without running the
        // transition again.
        if (tabsOverviewView?.isVisible == true) return
        tabsOverviewCoordinator?.apply {
            // The transition from the web content runs only when the overview can build it; the
            // web view is hidden either way.
            if (tabsOverviewView?.canTransformToCurrentTab() == true) {
                transformToCurrentTab(
                    container = this@KlarnaBrowserContainer,
                    start = webBrowserView.swipeRefreshLayout as View
                )
            }
            webBrowserView.hide()
        }
        tabsOverviewView?.show()
    }

    @VisibleForTesting
    fun hideTabsOverview(tabPresentationType: TabInteractionType?) {
        // An already hidden overview returns here, so repeated hidden states do not run any
        // transition.
        if (tabsOverviewView?.isGone == true) return
        // From a grid tile, both views switch only when the transition ends; if no tile view is
        // found for the engine id, neither view changes.
        if (tabPresentationType is TabFromGrid) {
            getTabViewWithEngineId(engineId = tabPresentationType.engineId)?.let {
                tabsOverviewCoordinator?.transformFromGridTab(
                    container = this@KlarnaBrowserContainer,
                    gridItemView = it,
                    end = webBrowserView,
                    transitionEnd = {
                        webBrowserView.show()
                        tabsOverviewView?.hide()
                    }
                )
            }
        } else if (tabPresentationType is TabCurrent) {
            // The web view is shown at once beneath the transition, and the overview hides when it
            // ends.
            tabsOverviewCoordinator?.transformFromCurrentTab(
                container = this@KlarnaBrowserContainer,
                end = webBrowserView.swipeRefreshLayout as View,
                transitionEnd = { tabsOverviewView?.hide() }
            )
            webBrowserView.show()
        } else {
            // Without an interaction type, the views switch without a transition.
            tabsOverviewView?.hide()
            webBrowserView.show()
        }
    }

    private fun getTabViewWithEngineId(engineId: String): View? {
        // The view model maps the engine id to an adapter position, which indexes the grid; a null
        // position yields null.
        val index = tabsOverviewViewModel?.getTabAdapterPosition(tabId = engineId)
        return index?.let {
            tabsOverviewView?.getGridViewForIndex(it)
        }
    }

    private fun getTabsOverviewView(): KlarnaTabsOverviewView {
        // One coordinator instance goes to both the overview view and this container, which call
        // its transition methods.
        tabsOverviewCoordinator = TabsOverviewCoordinator()
        return KlarnaTabsOverviewView(
            translations,
            tabsOverviewCoordinator!!,
            context
        )
    }

    private fun bindTabsOverviewUiTo(toViewModel: TabsOverviewViewModel) {
        tabsOverviewView?.onCloseAllClicked = toViewModel::onCloseAllTapped
        tabsOverviewView?.onDoneClicked = toViewModel::onDoneTapped
        tabsOverviewView?.onAddClicked = toViewModel::onAddTapped
        tabsOverviewView?.onTileClicked = toViewModel::onTileTapped
        tabsOverviewView?.onTileCloseClicked = toViewModel::onTileCloseTapped
        tabsOverviewView?.onTilesMoved = toViewModel::onTilesMoved
        tabsOverviewView?.onCloseCurrentTabClicked = toViewModel::onCloseCurrentTabTapped
        tabsOverviewView?.onCurrentTabClicked = toViewModel::onCurrentTabTapped
    }

    private fun cleanUp() {
        // Drops both the web view and the overview; onAttachedToWindow and showTabsOverview add
        // them again.
        this.removeAllViews()
        viewLifeCycleScope.cancel(cause = CancellationException("View detached"))
    }
}
