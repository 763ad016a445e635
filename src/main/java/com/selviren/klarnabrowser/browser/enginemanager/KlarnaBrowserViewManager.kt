/*
 * Sits between the host app and the browser UI. It owns one KlarnaBrowserViewModel, creates a
 * TabsOverviewViewModel only when needed, and hands both to a KlarnaBrowserContainer that
 * browserView builds. Calls that involve an engine first get one through
 * EngineManager.getOrCreateEngineWithId and pass it to the view model's updateEngine. Most other
 * calls go straight to the view model. The tabs overview view model and the last built container
 * are kept as shared state, so presentTabsOverview can link them even when the container was built
 * before the overview model existed.
 */
package com.selviren.klarnabrowser.browser.enginemanager

import android.content.Context
import android.view.ViewGroup
import com.selviren.klarnabrowser.browser.tabs.KlarnaTabsManager
import com.selviren.klarnabrowser.browser.ui.BrowserOverlayType
import com.selviren.klarnabrowser.browser.ui.KlarnaBrowserContainer
import com.selviren.klarnabrowser.browser.ui.KlarnaBrowserViewModel
import com.selviren.klarnabrowser.browser.ui.ReactRootViewManager
import com.selviren.klarnabrowser.browser.ui.tabsoverview.TabsOverviewViewModel
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.models.CashBackMerchantParams
import com.selviren.klarnabrowser.engine.models.Interstitial
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.internalpages.InternalPageUriUtils
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.NavigationAnalyticsTracker
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.features.session.BrowserSession
import com.selviren.klarnabrowser.ui.widgets.bottombar.BottomBarItemAnimator
import com.selviren.translations.Translations

public class KlarnaBrowserViewManager (
    public val context: Context,
    public val navigationApi: BrowserNavigationApi,
    public val eventDispatcher: EventDispatcher,
    public val featuresConfigApi: FeaturesConfigApi,
    public val translations: Translations,
    public val internalPageUriUtils: InternalPageUriUtils,
    public val tabsManager: KlarnaTabsManager,
    public val screenshotApi: KlarnaBrowserScreenshotApi,
    public val navigationAnalyticsTracker: NavigationAnalyticsTracker,
    public val browserSession: BrowserSession,
    private val hybridViewInterface: ReactRootViewManager,
    public val windowRequestHandler: WindowRequestHandler,
    public val engineManager: EngineManager
) {

    /**
     * Null until initTabsOverviewViewModel runs. Once set it is never replaced or cleared, so the
     * same instance serves every container.
     */
    private var tabsOverviewViewModel: TabsOverviewViewModel? = null
        private set

    /**
     * Built once together with the manager and shared by every container and by the tabs overview
     * view model, so all UI state changes go through this single instance.
     */
    private val browserViewModel: KlarnaBrowserViewModel =
        KlarnaBrowserViewModel(
            navigationApi = navigationApi,
            featuresConfigApi = featuresConfigApi,
            eventDispatcher = eventDispatcher,
            translations = translations,
            internalPageUriUtils = internalPageUriUtils,
            tabsManager = tabsManager,
            browserSessions = browserSession,
            navigationAnalyticsTracker = navigationAnalyticsTracker,
        )

    public fun browserView(): ViewGroup {
        // Creating the overview model here, before the container, lets the container receive it
        // when it is built instead of being joined later.
        if (browserViewModel.isNativeTabsOverviewEnabled()) {
            initTabsOverviewViewModel()
        }
        // Each call builds a new container, but all containers share the single browserViewModel.
        // The newest is kept: a tabs overview view model made later is handed to it.
        return KlarnaBrowserContainer(
            translations = translations,
            viewContext = context,
            tabsOverviewViewModel = tabsOverviewViewModel,
            browserViewModel = browserViewModel,
            hybridViewInterface = hybridViewInterface,
            screenshotApi = screenshotApi
        ).also { browserContainer = it }
    }

    /**
     * Null until browserView is first called; each later call overwrites it.
     */
    private var browserContainer: KlarnaBrowserContainer? = null

    public fun presentEngineInstance(
        engineId: String,
        enableSessionPersistence: Boolean,
        interstitialParams: Map<String, Any?>? = null
    ) {
        // An existing engine with this id is reused as it is, and enableSessionPersistence only
        // matters when a new engine has to be created.
        val engine = engineManager.getOrCreateEngineWithId(engineId, enableSessionPersistence)

        browserViewModel.updateEngine(engine)
        // A null map skips the interstitial, and the second safe call also skips presenting when
        // the conversion gives null.
        interstitialParams?.let { Interstitial.from(it) }?.let(browserViewModel::presentInterstitial)
        // Closes the tabs overview, if one has been made, after the engine has been switched.
        tabsOverviewViewModel?.hideTabsOverview()
    }

    public fun presentHybridView(contentId: String) {
        browserViewModel.presentHybridView(contentId)
    }

    public fun clearAllTabs() {
        tabsManager.clearAllTabs()
    }

    public fun presentPinnedPanel(contentId: String, animated: Boolean = false) {
        browserViewModel.presentPinnedPanel(contentId, animated)
    }

    public fun hidePinnedPanel(params: Map<String, Any?> = emptyMap()) {
        // Only a Boolean true stored under BottomBarItemAnimator.ANIMATE_K_BUTTON_ON_HIDE passes
        // true. A missing key, a false or a string such as "true" all pass false, so the empty
        // default map also passes false.
        browserViewModel.hidePinnedPanel(params[BottomBarItemAnimator.ANIMATE_K_BUTTON_ON_HIDE] == true)
    }

    public fun presentPinnedBottomSheet(contentId: String, animated: Boolean) {
        browserViewModel.presentPinnedBottomSheet(contentId, animated)
    }

    public fun hidePinnedBottomSheet() {
        browserViewModel.hidePinnedBottomSheet()
    }

    public fun setBottomBarActiveCard(activeCardId: String?, activeCueId: String?) {
        browserViewModel.setBottomBarActiveCard(activeCardId, activeCueId)
    }

    public fun presentBrowserTutorial() {
        browserViewModel.presentBrowserTutorial()
    }

    /** An overlay over what the browser shows (the engine or the tabs overview). */
    public fun presentOverlay(overlayType: BrowserOverlayType) {
        when (overlayType) {
            // The intro overlay uses the same call as presentBrowserTutorial, so both entry points
            // behave alike.
            BrowserOverlayType.BROWSER_INTRO -> browserViewModel.presentBrowserTutorial()
        }
    }

    /**
     * Returns the view model's result unchanged.
     */
    public fun dismissHybridView(): Boolean =
        browserViewModel.tryToDismissHybridView()

    public fun setWishlistButtonState(engineId: String, isAdded: Boolean) {
        browserViewModel.updateWishlistButtonState(engineId, isAdded)
    }

    public fun notifyMerchantName(
        engineId: String,
        url: String,
        merchantName: String?,
    ) {
        browserViewModel.notifyMerchantName(engineId, url, merchantName)
    }

    public fun notifyCashBackMerchant(cashbackInterstitialParamsMap: Map<String, Any?>?) {
        // A null map passes null on instead of building empty params.
        val cashbackInterstitialParams = cashbackInterstitialParamsMap?.let {
            CashBackMerchantParams.fromMap(it)
        }
        browserViewModel.notifyCashBackMerchant(cashbackInterstitialParams)
    }

    /**
     * Uses the same conversion as the overload above, but ties the params to the given engine id.
     */
    public fun notifyCashBackMerchant(engineId: String, cashbackParamsMap: Map<String, Any?>?) {
        browserViewModel.notifyCashBackMerchant(engineId, cashbackParamsMap?.let { CashBackMerchantParams.fromMap(it) })
    }

    // Feature: Native tabs overview
    public fun presentTabsOverview(engineId: String, sessionPersistence: Boolean = true) {
        // Session persistence is requested unless the newer entry point says otherwise. It only
        // takes effect if no engine with this id exists yet.
        val engine = engineManager.getOrCreateEngineWithId(engineId, sessionPersistence = sessionPersistence)
        // The engine is switched before the overview model is created and shown.
        browserViewModel.updateEngine(engine)

        initTabsOverviewViewModel()
        // If browserView has not been called yet, there is no container and the link is skipped.
        // Otherwise the link is made on every call, even when the container already got this model
        // when it was built.
        tabsOverviewViewModel?.let { browserContainer?.joinTabsOverviewViewModel(it) }
        // This runs even when the native tabs overview flag is off, because
        // initTabsOverviewViewModel is called here without checking the flag.
        tabsOverviewViewModel?.presentTabsOverview(false)
    }

    private fun initTabsOverviewViewModel() {
        // The elvis keeps an existing model, so repeated calls build at most one
        // TabsOverviewViewModel, and the one created is stored through also.
        tabsOverviewViewModel ?: TabsOverviewViewModel(
            tabsManager = tabsManager,
            navigationApi = navigationApi,
            browserViewModel = browserViewModel,
            eventDispatcher = eventDispatcher,
            internalPageUriUtils = internalPageUriUtils,
            windowRequestHandler = windowRequestHandler,
            screenshotApi = screenshotApi
        ).also { tabsOverviewViewModel = it }
    }

}
