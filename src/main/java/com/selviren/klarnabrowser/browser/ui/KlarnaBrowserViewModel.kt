/*
 * Turns navigation callbacks and session storage changes into UI state for the browser screen. It
 * exposes StateFlows for the top bar, bottom bar, progress bar, hybrid view, pinned panel and
 * sheet, tutorial, copy-URL and cashback interstitial, plus a SharedFlow of privacy bottom sheets.
 * Most navigation callbacks first compare their engineId with the one set by updateEngine, so only
 * the shown engine changes the bars. A domain-to-merchant cache and the current merchant name are
 * shared by several callbacks and decide the merchant badge. The constructor registers for
 * navigation callbacks, but session observation and the tab count start only when initBottomBar is
 * called.
 */
package com.selviren.klarnabrowser.browser.ui

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selviren.klarnabrowser.browser.enginemanager.BrowserState
import com.selviren.klarnabrowser.browser.internalpages.BrowserHybridViewState
import com.selviren.klarnabrowser.browser.tabs.TabsManager
import com.selviren.klarnabrowser.browser.ui.bottomsheet.PrivacyStateBottomSheet
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.models.CashBackMerchantParams
import com.selviren.klarnabrowser.engine.models.Interstitial
import com.selviren.klarnabrowser.engine.models.InterstitialType
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.events.ComponentId
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnComponentPresented
import com.selviren.klarnabrowser.features.events.OnComponentTapped
import com.selviren.klarnabrowser.features.events.OnLongPressMenuItemClicked
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.internalpages.InternalPage
import com.selviren.klarnabrowser.features.internalpages.InternalPageUriUtils
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.navigation.NavigationAnalyticsTracker
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.features.session.BrowserSession
import com.selviren.klarnabrowser.features.session.SessionStorageObserver
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessmentResult
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils
import com.selviren.klarnabrowser.ui.widgets.bottombar.BrowserBottomBarState
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.PinnedPanelState
import com.selviren.klarnabrowser.ui.widgets.interstitial.CashBackInterstitialState
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState
import com.selviren.klarnabrowser.ui.widgets.reactrootview.BottomSheetVisibilityState
import com.selviren.klarnabrowser.ui.widgets.tutorial.TutorialState
import com.selviren.klarnabrowser.ui.widgets.topbar.BrowserTopBarState
import com.selviren.translations.Translations
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * engineId is a var because updateEngine replaces it. While it is null, every engine-filtered
 * callback returns early, since a non-null engineId never equals null, and taps that need an
 * engine do nothing.
 */
class KlarnaBrowserViewModel(
    private var engineId: String? = null,
    private val navigationApi: BrowserNavigationApi,
    private val featuresConfigApi: FeaturesConfigApi,
    private val eventDispatcher: EventDispatcher,
    private val urlUtils: URLUtils = BrowserUrlUtils,
    private val translations: Translations,
    private val internalPageUriUtils: InternalPageUriUtils,
    private val tabsManager: TabsManager,
    private val browserSessions: BrowserSession,
    private val navigationAnalyticsTracker: NavigationAnalyticsTracker,
    initialTopBarState: BrowserTopBarState = BrowserTopBarState(),
    initialProgressState: BrowserProgressState = BrowserProgressState(),
    initBrowserEngineState: BrowserState = BrowserState(),
    initHybridViewState: BrowserHybridViewState = BrowserHybridViewState(),
    initCopyUrlState: ContextMenuCoordinator.CopyUrlState = ContextMenuCoordinator.CopyUrlState(),
    initBottomBarState: BrowserBottomBarState = BrowserBottomBarState(),
    initPinnedPanelState: PinnedPanelState = PinnedPanelState(),
    initInterstitialState: CashBackInterstitialState = CashBackInterstitialState()
) : ViewModel(), BrowserNavigationListener, SessionStorageObserver {
    
    /**
     * Maps a domain from urlUtils.getDomain to a merchant name. Url assessment results and
     * notifyMerchantName write it, and updateMerchant reads it. Entries are never removed here, so
     * a later name for the same domain overwrites the earlier one.
     */
    private var merchantNameCache: HashMap<String, String> = hashMapOf()
    
    private val _topBarViewState = MutableStateFlow(initialTopBarState)
    val topBarViewState: StateFlow<BrowserTopBarState> = _topBarViewState.asStateFlow()
    
    /**
     * Has no replay, so a sheet emitted while nothing collects is not kept for a later collector.
     * Emitting can suspend, which is why every emission is launched in viewModelScope.
     */
    private val _bottomSheetState = MutableSharedFlow<PrivacyStateBottomSheet>()
    val bottomSheetState: SharedFlow<PrivacyStateBottomSheet> = _bottomSheetState.asSharedFlow()
    
    private val _progressViewState = MutableStateFlow(initialProgressState)
    val progressViewState: StateFlow<BrowserProgressState> = _progressViewState.asStateFlow()
    
    private val _browserEngineState = MutableStateFlow(initBrowserEngineState)
    val browserEngineState: StateFlow<BrowserState> = _browserEngineState.asStateFlow()
    
    private val _hybridViewState = MutableStateFlow(initHybridViewState)
    val hybridViewState: StateFlow<BrowserHybridViewState> = _hybridViewState.asStateFlow()
    
    private val _copyUrlState = MutableStateFlow(initCopyUrlState)
    val copyUrlState: StateFlow<ContextMenuCoordinator.CopyUrlState> = _copyUrlState.asStateFlow()
    
    private val _bottomBarViewState = MutableStateFlow(initBottomBarState)
    val bottomBarViewState: StateFlow<BrowserBottomBarState> = _bottomBarViewState.asStateFlow()
    
    private val _pinnedPanelState = MutableStateFlow(initPinnedPanelState)
    val pinnedPanelState: StateFlow<PinnedPanelState> = _pinnedPanelState.asStateFlow()
    
    private val _interstitialViewState = MutableStateFlow(initInterstitialState)
    val interstitialViewState: StateFlow<CashBackInterstitialState> = _interstitialViewState.asStateFlow()
    
    private val _tutorialState = MutableStateFlow(TutorialState())
    val tutorialState: StateFlow<TutorialState> = _tutorialState.asStateFlow()
    
    private val _pinnedBottomSheetState = MutableStateFlow(BottomSheetVisibilityState())
    val pinnedBottomSheetState: StateFlow<BottomSheetVisibilityState> = _pinnedBottomSheetState.asStateFlow()
    
    /**
     * A non-empty value here is what turns on the merchant badge in the top bar. It is set from
     * the cache or from notifyMerchantName, and it is cleared on close, on an untrusted server, or
     * on a domain with no cached name.
     */
    private var currentMerchantName: String? = null
    
    /**
     * Hosts for which the no-SSL sheet has already popped up on its own, so that pop-up happens at
     * most once per host while this ViewModel lives.
     */
    private val visitedHttpHosts = HashSet<String>()
    
    /**
     * Set to true when a page finishes and false when one starts. onServerTrustUpdate refreshes
     * the privacy icon only while this is true.
     */
    private var didFinishLoading: Boolean = false
    
    /**
     * Called on every page start of the shown engine, before didFinishLoading is reset.
     */
    var pageChangeListener: (() -> Unit) = {}
    
    /**
     * Receives the current engineId from takeBrowserScreenshot, and only when one is set.
     */
    var takeScreenshotListener: ((browserEngineId: String) -> Unit) = {}
    
    /**
     * Registers for navigation callbacks at construction. Session storage callbacks start only
     * once initBottomBar runs.
     */
    init {
        navigationApi.addNavigationListener(this)
    }
    
    /**
     * Seeds the tab count before observing, so the bottom bar has a count before the first session
     * change arrives.
     */
    fun initBottomBar() {
        updateBottomViewNumberOfTabs()
        browserSessions.addSessionsStorageObserver(this)
    }
    
    /**
     * Any value below 100 keeps the bar visible. For example, 42 gives showProgress true at 42
     * percent, and 100 hides it. Progress from other engines is ignored.
     */
    override fun onPageProgressChanged(newProgress: Int, engineId: String) {
        if (this.engineId == engineId) {
            _progressViewState.update {
                it.copy(
                    showProgress = newProgress < 100,
                    progressPercentage = newProgress
                )
            }
        }
    }
    
    /**
     * Reloads the current engine. A pull-to-refresh reports analytics only when the current state
     * has page data, while a button reload dispatches a reload-button tap instead. With no
     * engineId, nothing happens at all.
     */
    fun onRefreshClicked(isPullToRefresh: Boolean = false) {
        engineId?.let { currentEngineId ->
            navigationApi.reload(currentEngineId)
            
            if (isPullToRefresh) {
                navigationApi.currentState.pageData?.let {
                    navigationAnalyticsTracker.trackPullRefreshAnalyticsEvent(it, currentEngineId)
                }
            } else {
                eventDispatcher.dispatch(
                    OnComponentTapped(ComponentId.RELOAD_BUTTON)
                )
            }
        }
    }
    
    /**
     * The new engineId is stored before later callbacks arrive, so they are matched against this
     * engine. The tab id follows only when the tabs overview is enabled, and the back button is
     * taken from the engine's own history.
     */
    fun updateEngine(newEngine: BrowserEngine) {
        _browserEngineState.update { it.copy(browserEngine = newEngine) }
        engineId = newEngine.engineId
        if (isNativeTabsOverviewEnabled()) {
            tabsManager.currentTabId = newEngine.engineId
        }
        _topBarViewState.update { it.copy(backButtonEnabled = newEngine.canGoBack()) }
    }
    
    /**
     * Only cashback interstitials change state, and other types are ignored. isDisplayed follows
     * interstitial.visible, so this call can hide the interstitial as well as show it.
     */
    fun presentInterstitial(interstitial: Interstitial) {
        if (interstitial.type == InterstitialType.CASHBACK) {
            _interstitialViewState.update {
                it.copy(
                    isDisplayed = interstitial.visible,
                    logo = interstitial.logo,
                    upTo = interstitial.params.upTo,
                    value = interstitial.params.value
                )
            }
        }
    }
    
    /**
     * Refreshes the URL from navigationApi.currentState, not from the engineId argument.
     */
    override fun onTabCreate(engineId: String) {
        displayUrlWithCurrentState()
    }
    
    /**
     * Rebuilds the privacy icon, URL, merchant badge and hybrid view from the current state of the
     * navigation API.
     */
    override fun onTabResume(engineId: String) {
        updatePrivacyIcon()
        displayUrlWithCurrentState()
        updateHybridPage(navigationApi.currentState.pageData?.url)
    }
    
    /**
     * With page data, shows its domain and looks up its merchant. With none, clears the bar, which
     * itself does nothing unless the native top bar flag is on.
     */
    private fun displayUrlWithCurrentState() {
        navigationApi.currentState.pageData?.let {
            updateDisplayUrl(it.url)
            updateMerchant(it.url)
        } ?: clearDisplayUrl()
    }
    
    /**
     * The hybrid view is updated before the engine check, so a load in any engine changes it. Only
     * a load in the shown engine can change the displayed URL, and only through
     * extraArgs.initialUrl.
     */
    override fun onLoadUrl(url: String, engineId: String, extraArgs: NavigationUrlLoadArgs?) {
        updateHybridPage(url)
        if (this.engineId != engineId) {
            return
        }
        
        extraArgs?.initialUrl?.let {
            updateDisplayUrl(it)
        }
    }
    
    /**
     * Only Completed results have an effect. The merchant name is cached before updateMerchant
     * runs, so the lookup there finds it for this same url.
     */
    override fun onUrlAssessmentResult(
        url: String,
        engineId: String,
        result: UrlAssessmentResult
    ) {
        if (this.engineId != engineId) {
            return
        }
        if (result is UrlAssessmentResult.Completed) {
            if (result.isKlarnaMerchant) {
                // Update Klarna merchant name
                updateMerchantNameCacheForUrl(result.originUrl, result.merchantName)
            }
            
            updateDisplayUrl(result.originUrl)
            updateMerchant(result.originUrl)
        }
    }
    
    /**
     * Returns without change when no domain can be taken from url. A null name never overwrites an
     * entry that is already cached.
     */
    private fun updateMerchantNameCacheForUrl(url: String, merchantName: String?) {
        val domain = urlUtils.getDomain(url) ?: return
        merchantName?.also {
            merchantNameCache.put(domain, merchantName)
        }
    }
    
    /**
     * A host change in the shown engine refreshes the URL and the merchant badge for the new
     * page's url.
     */
    override fun onHostChanged(pageData: PageData, engineId: String) {
        if (this.engineId != engineId) {
            return
        }
        val url = pageData.url
        updateDisplayUrl(url)
        updateMerchant(url)
    }
    
    /**
     * There are three cases. A cached domain sets the name and refreshes the badge. An uncached
     * domain clears a name that is set. An uncached domain with no name set changes nothing, which
     * skips a needless badge update. For example, moving from a cached shop domain to an uncached
     * one hides the badge.
     */
    private fun updateMerchant(url: String) {
        val domain = urlUtils.getDomain(url) ?: return
        
        if (merchantNameCache.containsKey(domain)) {
            currentMerchantName = merchantNameCache[domain]
            updateKlarnaBadge()
        } else if (!TextUtils.isEmpty(currentMerchantName)) {
            currentMerchantName = null
            updateKlarnaBadge()
        }
    }
    
    /**
     * The icon is refreshed only after the page has finished loading. The merchant is dropped only
     * when the current state is untrusted, has page data, has a non-empty merchant name and is not
     * on about:blank.
     */
    override fun onServerTrustUpdate(engineId: String) {
        if (didFinishLoading) {
            updatePrivacyIcon()
        }
        navigationApi.currentState.apply {
            if (!isTrusted && pageData != null) {
                // Server is not trusted, clear merchant name, only if merchant is present
                if (!currentMerchantName.isNullOrEmpty() && pageData?.url != "about:blank") {
                    KlarnaLogger.i("${pageData?.host} host not trusted")
                    KlarnaLogger.wtf("Klarna merchant is not trusted")
                    currentMerchantName = null
                    updateKlarnaBadge()
                }
            }
        }
    }
    
    /**
     * Opens the content as an overlay. isOverlay true is what lets tryToDismissHybridView close it
     * later, and any navigation to a non-hybrid page also hides it through updateHybridPage.
     */
    fun presentHybridView(contentId: String) {
        _hybridViewState.update {
            it.copy(
                showHybridView = true,
                isOverlay = true,
                contentId = contentId,
                updateProperties = false
            )
        }
    }
    
    /**
     * With animated, the bottom bar's pay button turns into the panel's close button.
     */
    fun presentPinnedPanel(contentId: String, animated: Boolean = false) {
        // Replaces any contentId already shown in the panel.
        _pinnedPanelState.update {
            it.copy(
                showPinnedPanel = true,
                contentId = contentId
            )
        }
        // Without animated, the bottom bar is left exactly as it was.
        if (animated) _bottomBarViewState.update { it.copy(showCloseButton = true, animateCloseButton = true) }
    }
    
    /**
     * Always drops the close button. animateKButtonOnHide decides whether the swap back is
     * animated.
     */
    fun hidePinnedPanel(animateKButtonOnHide: Boolean = false) {
        _pinnedPanelState.update {
            it.copy(
                showPinnedPanel = false,
                contentId = null
            )
        }
        _bottomBarViewState.update { it.copy(showCloseButton = false, animateCloseButton = animateKButtonOnHide) }
    }
    
    /**
     * Works like presentPinnedPanel but uses its own visibility state, so the panel and the sheet
     * are tracked apart.
     */
    fun presentPinnedBottomSheet(contentId: String, animated: Boolean) {
        _pinnedBottomSheetState.update { it.copy(showBottomSheet = true, contentId = contentId) }
        if (animated) _bottomBarViewState.update { it.copy(showCloseButton = true, animateCloseButton = true) }
    }
    
    fun hidePinnedBottomSheet() {
        _pinnedBottomSheetState.update { it.copy(showBottomSheet = false, contentId = null) }
    }
    
    /**
     * The card that the bottom bar's pay button shows (null or "None": the pay button itself), and
     * the label under it.
     */
    fun setBottomBarActiveCard(activeCardId: String?, activeCueId: String?) {
        // Both ids are replaced together, so passing null for one clears it.
        _bottomBarViewState.update { it.copy(activeCardId = activeCardId, activeCueId = activeCueId) }
    }
    
    /** The intro first; its "show me how" goes on to the steps. */
    fun presentBrowserTutorial() {
        // Replacing the whole state rather than copying it means only one tutorial screen flag is
        // set at a time.
        _tutorialState.value = TutorialState(showBrowserIntro = true)
    }
    
    fun onShowMeHowTapped() {
        // The intro flag is dropped as the steps turn on, because a fresh TutorialState is
        // assigned.
        _tutorialState.value = TutorialState(showStepByStepTutorial = true)
    }
    
    /** "Continue to website" on the intro, or the tutorial's close. */
    fun onTutorialClosed() {
        // A default TutorialState hides both the intro and the steps.
        _tutorialState.value = TutorialState()
    }
    
    /**
     * Only overlays opened by presentHybridView are dismissed. A hybrid page reached by navigation
     * has isOverlay false, so this returns false and leaves the view unchanged.
     */
    fun tryToDismissHybridView(): Boolean {
        if (_hybridViewState.value.isOverlay.not()) {
            return false
        }
        _hybridViewState.update {
            it.copy(
                isOverlay = false,
                showHybridView = false,
                updateProperties = false,
                contentId = null
            )
        }
        return true
    }
    
    /**
     * Resets everything tied to the closed page. The badge flag in the top bar is cleared only
     * through clearDisplayUrl, which depends on the native top bar flag.
     */
    override fun onCloseBrowser() {
        clearDisplayUrl()
        currentMerchantName = null
        hideHybridPageView()
        clearInterstitialParams()
    }
    
    private fun clearInterstitialParams() {
        _interstitialViewState.update {
            it.copy(
                isDisplayed = false,
                logo = null,
                upTo = false,
                value = null
            )
        }
    }
    
    /**
     * The badge shows exactly when currentMerchantName is neither null nor empty.
     */
    private fun updateKlarnaBadge() {
        _topBarViewState.update {
            it.copy(
                showKlarnaBadgeIcon = currentMerchantName.isNullOrEmpty().not()
            )
        }
    }
    
    /**
     * The interface default runs first. Other engines' starts are ignored, and the flag is reset
     * so trust updates during the load leave the icon alone.
     */
    override fun onPageStarted(data: PageData, engineId: String) {
        super.onPageStarted(data, engineId)
        if (this.engineId != engineId) {
            return
        }
        updateHybridPage(data.url)
        pageChangeListener()
        didFinishLoading = false
    }
    
    /**
     * A null url is parsed as an empty string. Anything that is not a hybrid page hides the hybrid
     * view, and that includes an overlay opened by presentHybridView.
     */
    private fun updateHybridPage(url: String?) {
        when (val url = internalPageUriUtils.parse(url.orEmpty())) {
            is InternalPage.HybridPage -> {
                showHybridPageView(url)
            }
            else -> {
                hideHybridPageView()
            }
        }
    }
    
    /**
     * The order here matters: the icon is refreshed before didFinishLoading turns true, and the
     * sheet check and the interstitial animation trigger come after.
     */
    override fun onPageFinished(data: PageData, engineId: String) {
        super.onPageFinished(data, engineId)
        if (this.engineId != engineId) {
            return
        }
        updatePrivacyIcon()
        didFinishLoading = true
        showBottomSheetIfNeeded(data)
        _interstitialViewState.update {
            it.copy(triggeredAnimation = true)
        }
    }
    
    /**
     * All four conditions must hold. Both flags must be on, the url must be plain http and the
     * host must not have been seen before.
     */
    private fun showBottomSheetIfNeeded(data: PageData) {
        if (
            isSslInformativePanelsEnabled() &&
            isNoSslPanelAutoPopUpEnabled() &&
            data.url.startsWith("http://") &&
            !visitedHttpHosts.contains(data.host)
        ) {
            // A null host is not recorded, so such a page does not block later pop-ups.
            data.host?.let { visitedHttpHosts.add(it) }
            eventDispatcher.dispatch(OnComponentPresented(ComponentId.NO_SSL_PANEL_AUTO_POP))
            
            // buildWith may return null, and then nothing is emitted, although the presented event
            // was already dispatched.
            val nonSSLSheet = PrivacyStateBottomSheet.NoSSLConnection.buildWith(translations)
            
            nonSSLSheet?.let { non ->
                viewModelScope.launch {
                    _bottomSheetState.emit(non)
                }
            }
        }
    }
    
    /**
     * The bar shows only the domain but keeps the full url. When no domain can be taken, the
     * previous values stay as they were.
     */
    private fun updateDisplayUrl(url: String) {
        val domain = urlUtils.getDomain(url) ?: return
        _topBarViewState.update {
            it.copy(
                displayUrl = domain,
                currentPageUrl = url
            )
        }
    }
    
    private fun clearDisplayUrl() {
        // When the native top bar is off, the whole reset is skipped, including the badge,
        // wishlist and cashback fields.
        if (!shouldEnableNativeTopBar()) return
        _topBarViewState.update {
            it.copy(
                showKlarnaBadgeIcon = false,
                displayUrl = "",
                currentPageUrl = "",
                wishlistButtonAdded = false,
                wishlistButtonEnabled = false,
                cashBackPercentage = null,
                cashBackIsUpTo = false
            )
        }
    }
    
    /**
     * The back button follows canGoBack as reported by this callback.
     */
    override fun onNavigationStateUpdated(
        canGoBack: Boolean,
        canGoForward: Boolean,
        engineId: String
    ) {
        super.onNavigationStateUpdated(canGoBack, canGoForward, engineId)
        _topBarViewState.update {
            it.copy(backButtonEnabled = canGoBack)
        }
    }
    
    /**
     * With the one-app flag on and no page data, the padlock is shown. Otherwise trust decides,
     * and the privacy and no-SSL icons are always opposite.
     */
    private fun updatePrivacyIcon() {
        val showPrivacyIcon = if (isOneAppEnabled() && navigationApi.currentState.pageData == null) {
            true
        } else {
            navigationApi.currentState.isTrusted
        }
        
        _topBarViewState.update {
            it.copy(
                showPrivacyIcon = showPrivacyIcon,
                showNoSSLIcon = !showPrivacyIcon,
            )
        }
    }
    
    fun onCloseTapped() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.CLOSE_BUTTON)
        )
    }
    
    fun onDisplayModeTapped() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.URL_BAR)
        )
    }
    
    /**
     * selected chooses the event: true reports an edit and false reports an add. The bottom bar
     * mirrors the button only under the one-app flag.
     */
    fun onWishlistTapped(selected: Boolean) {
        eventDispatcher.dispatch(
            OnComponentTapped(
                if (selected) {
                    ComponentId.EDIT_WISHLIST_BUTTON
                } else {
                    ComponentId.ADD_WISHLIST_BUTTON
                }
            )
        )
        _topBarViewState.update { it.copy(wishlistButtonEnabled = selected) }
        if (isOneAppEnabled()) {
            _bottomBarViewState.update { it.copy(wishlistButtonEnabled = selected) }
        }
    }
    
    fun onBoostModeTapped() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.BOOST_MODE_BUTTON)
        )
    }
    
    fun onWalletButtonTapped() {
        eventDispatcher.dispatch(OnComponentTapped(ComponentId.WALLET_BUTTON))
    }
    
    /**
     * Nothing is dispatched while the badge is shown. Otherwise the padlock tap is dispatched even
     * when panels are off, and a failure to build the sheet is logged with nothing emitted.
     */
    fun onPrivacyIconTapped() {
        if (_topBarViewState.value.showKlarnaBadgeIcon) {
            return
        }
        eventDispatcher.dispatch(
            OnComponentTapped(
                if (_topBarViewState.value.showPrivacyIcon) {
                    ComponentId.PADLOCK_LOCKED
                } else {
                    ComponentId.PADLOCK_UNLOCKED
                }
            )
        )
        if (isSslInformativePanelsEnabled().not()) {
            return
        }
        runCatching {
            if (_topBarViewState.value.showPrivacyIcon) {
                PrivacyStateBottomSheet.SSLConnection.buildWith(translations)
            } else {
                PrivacyStateBottomSheet.NoSSLConnection.buildWith(translations)
            }
        }.onFailure {
            KlarnaLogger.e("Failed to get translations for privacy bottom sheet: $it")
        }.getOrNull()?.also {
            viewModelScope.launch {
                _bottomSheetState.emit(it)
            }
        }
    }
    
    /**
     * The tap is always dispatched. The sheet is built with the current merchant name, which may
     * be null, and a null sheet emits nothing.
     */
    fun onMerchantBadgeTapped() {
        eventDispatcher.dispatch(OnComponentTapped(ComponentId.KLARNA_BADGE))
        if (isSslInformativePanelsEnabled().not()) {
            return
        }
        PrivacyStateBottomSheet.IntegratedMerchant.buildWith(translations, currentMerchantName)
            ?.also {
                viewModelScope.launch {
                    _bottomSheetState.emit(it)
                }
            }
    }
    
    fun onBackButtonTapped() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.BACK_BUTTON)
        )
    }
    
    /**
     * The long-press event carries the current engineId, and with no engine nothing is dispatched.
     */
    fun onNewTabClicked(url: String) {
        engineId?.let { currentEngineId ->
            eventDispatcher.dispatch(
                OnLongPressMenuItemClicked(ComponentId.OPEN_IN_NEW_TAB, url),
                engineId = currentEngineId
            )
        }
    }
    
    /**
     * Besides dispatching, this stores the copied url in copyUrlState for the UI to act on.
     */
    fun onUrlCopyClicked(url: String) {
        engineId?.let { currentEngineId ->
            eventDispatcher.dispatch(
                OnLongPressMenuItemClicked(ComponentId.COPY_LINK, url),
                engineId = currentEngineId
            )
            _copyUrlState.update {
                it.copy(
                    url = url
                )
            }
        }
    }
    
    /**
     * Updates for other engines are ignored. Any update enables the button, whether the item was
     * added or not.
     */
    fun updateWishlistButtonState(engineId: String, isAdded: Boolean) {
        if (this.engineId != engineId) {
            return
        }
        _topBarViewState.update {
            it.copy(
                wishlistButtonAdded = isAdded,
                wishlistButtonEnabled = true
            )
        }
        if (isOneAppEnabled()) {
            _bottomBarViewState.update {
                it.copy(
                    wishlistButtonAdded = isAdded,
                    wishlistButtonEnabled = true
                )
            }
        }
    }
    
    /**
     * The name is cached for any engine before the engine check, so it is ready when
     * updateMerchant later runs for that domain. A null merchantName clears the current name but
     * leaves the cache untouched.
     */
    fun notifyMerchantName(
        engineId: String,
        url: String,
        merchantName: String?
    ) {
        val domain = urlUtils.getDomain(url) ?: return
        
        KlarnaLogger.v("Got merchant name $engineId domain=$domain merchant=$merchantName")
        
        merchantName?.apply {
            merchantNameCache.put(domain, merchantName)
        }
        
        if (this.engineId != engineId) {
            return
        }
        
        val currentUrl = navigationApi.currentState.pageData?.url
        // The badge changes only for the current page's domain. With no current url, run is
        // skipped and the null never equals the domain.
        if (domain == currentUrl?.run(urlUtils::getDomain)) {
            currentMerchantName = merchantName
            updateKlarnaBadge()
        }
    }
    
    /** The merchant data of an engine's page: the bars show it only for the engine shown. */
    fun notifyCashBackMerchant(engineId: String, cashBackInterstitialParams: CashBackMerchantParams?) {
        if (this.engineId != engineId) {
            return
        }
        notifyCashBackMerchant(cashBackInterstitialParams)
    }
    
    /**
     * Null params clear the percentage and set upTo to false, since null == true is false.
     */
    fun notifyCashBackMerchant(cashBackInterstitialParams: CashBackMerchantParams?) {
        _topBarViewState.update {
            it.copy(
                cashBackPercentage = cashBackInterstitialParams?.value,
                cashBackIsUpTo = (cashBackInterstitialParams?.upTo == true)
            )
        }
    }
    
    /**
     * updateProperties is computed from the old state inside the update lambda, before contentId
     * and key are replaced. The top bar changes only when the page has a hybridTitle.
     */
    private fun showHybridPageView(internalPage: InternalPage.HybridPage) {
        _hybridViewState.update {
            it.copy(
                showHybridView = true,
                isOverlay = false,
                updateProperties = shouldUpdateHybridPageView(internalPage),
                contentId = internalPage.contentId,
                key = internalPage.key
            )
        }
        internalPage.hybridTitle?.let {
            _topBarViewState.update { state ->
                state.copy(
                    displayUrl = it,
                    currentPageUrl = internalPage.url
                )
            }
        }
    }
    
    /**
     * True only when the same key is already shown with different content. For example, key A
     * showing content 1 and then content 2 gives true, while a different key or the same content
     * gives false.
     */
    private fun shouldUpdateHybridPageView(internalPage: InternalPage.HybridPage): Boolean =
        _hybridViewState.value.showHybridView &&
            _hybridViewState.value.key == internalPage.key &&
            _hybridViewState.value.contentId != internalPage.contentId
    
    /**
     * Clearing key as well means the next hybrid page with that key starts fresh rather than
     * counting as an update.
     */
    private fun hideHybridPageView() {
        _hybridViewState.update {
            it.copy(
                showHybridView = false,
                isOverlay = false,
                updateProperties = false,
                contentId = null,
                key = null
            )
        }
    }
    
    /**
     * Each session change recounts the stored tabs from tabsManager.
     */
    override fun onSessionSaved(id: String) {
        super.onSessionSaved(id)
        updateBottomViewNumberOfTabs()
    }
    
    override fun onSessionRemoved(id: String) {
        super.onSessionRemoved(id)
        updateBottomViewNumberOfTabs()
    }
    
    override fun onSessionsCleared() {
        super.onSessionsCleared()
        updateBottomViewNumberOfTabs()
    }
    
    /**
     * The count is read from tabsManager, not from the session id passed in, and it is skipped
     * when the tabs overview is off.
     */
    private fun updateBottomViewNumberOfTabs() {
        if (!isNativeTabsOverviewEnabled()) {
            return
        }
        val numberOfTabs = tabsManager.getNumberOfStoredTabs()
        _bottomBarViewState.update {
            it.copy(numberOfTabs = numberOfTabs)
        }
    }
    
    fun onMoreButtonClicked() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.MORE_MENU_BUTTON)
        )
    }
    
    fun onSaveButtonClicked() {
        eventDispatcher.dispatch(
            OnComponentTapped(ComponentId.SAVE_BUTTON)
        )
    }
    
    /**
     * Does nothing until an engine is set.
     */
    fun takeBrowserScreenshot() {
        engineId?.let {
            takeScreenshotListener(it)
        }
    }
    
    /**
     * A swipe left goes forward and a swipe right goes back in the current engine.
     */
    fun onHybridViewSwipeLeft() {
        engineId?.let { engineId ->
            navigationApi.goForward(engineId)
        }
    }
    
    fun onHybridViewSwipeRight() {
        engineId?.let { engineId ->
            navigationApi.goBack(engineId)
        }
    }
    
    fun isNativeTopBarHidingEnabled(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.NATIVE_TOPBAR_HIDABLE)
    
    fun shouldEnableNativeTopBar(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.NATIVE_TOPBAR)
    
    fun isSslInformativePanelsEnabled(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.SSL_INFORMATIVE_PANELS)
    
    fun isNoSslPanelAutoPopUpEnabled(): Boolean = false
    
    fun provideTranslations(): Translations = translations
    
    /**
     * Either flag enables the overview, so the one-app flag alone also turns on tab counting and
     * tab id tracking.
     */
    fun isNativeTabsOverviewEnabled(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.NATIVE_TABS_OVERVIEW) ||
            featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_ONE_APP_ENABLED)
    
    fun isTestIdsEnabled(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_TEST_IDS_SUPPORT)
    
    fun isOneAppEnabled(): Boolean =
        featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_ONE_APP_ENABLED)
}
