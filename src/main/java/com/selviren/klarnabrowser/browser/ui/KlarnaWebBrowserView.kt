/*
 * Hosts a browser engine's page inside a SwipeRefreshLayout, with native top and bottom bars,
 * React Native hybrid views, a pinned panel, a pinned bottom sheet, privacy bottom sheets and a
 * cash-back interstitial layered over it. On each attach it builds the bars, sets view model
 * callbacks and launches one collector per view model flow on the main dispatcher. Each emission
 * adds, replaces or removes child views, found again later by their tag strings. An emitted engine
 * rebuilds the refresh container and rebinds all callbacks. Detaching cleans up the bars, removes
 * every child and cancels the scope, so the next attach starts fresh.
 */
package com.selviren.klarnabrowser.browser.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selviren.klarnabrowser.browser.ui.bottomsheet.IntegratedMerchantBottomSheet
import com.selviren.klarnabrowser.browser.ui.bottomsheet.NoSSLConnectionBottomSheet
import com.selviren.klarnabrowser.browser.ui.bottomsheet.PrivacyStateBottomSheet
import com.selviren.klarnabrowser.browser.ui.bottomsheet.SSLConnectionBottomSheet
import com.selviren.klarnabrowser.browser.ui.pinnedbottomsheet.PinnedBottomSheetAnimator
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.ext.hideKeyboard
import com.selviren.klarnabrowser.ui.ext.postMeasureAndLayout
import com.selviren.klarnabrowser.ui.ext.setThemeBackgroundColor
import com.selviren.klarnabrowser.ui.ext.updateMargins
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureCallback
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.KlarnaBottomSheet
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.PinnedPanelState
import com.selviren.klarnabrowser.ui.widgets.bottomsheet.launch
import com.selviren.klarnabrowser.ui.widgets.interstitial.CashBackInterstitialView
import com.selviren.klarnabrowser.ui.widgets.reactrootview.BottomSheetVisibilityState
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Built entirely in code with no attribute set; acts as the swipe callback handed to the hybrid
 * view when swipe navigation is enabled.
 */
internal class KlarnaWebBrowserView(
    private val viewContext: Context,
    private val viewModel: KlarnaBrowserViewModel,
    private val reactRootViewManager: ReactRootViewManager,
    private val screenshotApi: KlarnaBrowserScreenshotApi
) : FrameLayout(
    viewContext,
    null
), SwipeGestureCallback {

    /**
     * Null until browserEngineState emits an engine; set only in tearDownAndLayout and compared
     * against in the screenshot listener.
     */
    private var browserEngine: BrowserEngine? = null

    /**
     * Last privacy bottom sheet launched, kept so the next bottomSheetState emission can dismiss
     * it first.
     */
    private var dialog: KlarnaBottomSheet? = null

    /**
     * The first instance is never added to the hierarchy; tearDownAndLayout discards it and
     * inserts a fresh one for each engine.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)

    /**
     * A var because onDetachedFromWindow cancels it and a cancelled scope cannot launch again; the
     * main dispatcher lets collectors touch views directly.
     */
    private var viewLifeCycleScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Assigned in init before reactRootViewCoordinator, which needs it.
     */
    private val browserBarCoordinator: BrowserBarCoordinator

    private var cashBackInterstitialView: CashBackInterstitialView? = null

    /**
     * Created on the first bindUiTo, so translations are read once at that point.
     */
    private val contextMenuCoordinator: ContextMenuCoordinator by lazy {
        ContextMenuCoordinator(
            parent = this,
            translations = viewModel.provideTranslations()
        )
    }

    /**
     * Its current value is passed in bindUiTo, so assigning a new lambda takes effect only at the
     * next engine bind.
     */
    var onTabsButtonClicked: () -> Unit = {}

    private val reactRootViewCoordinator: ReactRootViewCoordinator

    companion object {
        /**
         * In dp; converted to pixels and rounded to give the hybrid view's bottom margin when the
         * native tabs overview is enabled.
         */
        const val BOTTOM_BAR_HEIGHT = 60f
    }

    // Keyboard visibility tracking
    val keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // Last reported state, so only changes are forwarded to the coordinator.
        private var isKeyboardVisible = false

        private val keyboardVisibilityThreshold = 0.15 // 15% of screen height

        // Keyboard height is the root height minus the bottom of the visible frame: with a 2000 px
        // root and visible bottom 1200, 800 exceeds the 300 px threshold and counts as visible; a
        // bottom of 1900 gives 100 and counts as hidden.
        override fun onGlobalLayout() {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.height
            val keyboardHeight = screenHeight - rect.bottom
            val keyboardThreshold = screenHeight * keyboardVisibilityThreshold

            val newKeyboardVisible = keyboardHeight > keyboardThreshold
            if (newKeyboardVisible != isKeyboardVisible) {
                isKeyboardVisible = newKeyboardVisible
                reactRootViewCoordinator.onKeyboardVisibilityChanged(isKeyboardVisible)
            }
        }
    }

    /**
     * Any existing panel goes through the coordinator's hide first; if startView then returns
     * null, the old panel is gone and nothing replaces it.
     */
    private fun startPinnedPanelView(data: PinnedPanelViewData) {
        // Remove existing pinned panel view if present
        val existingView = findViewWithTag<View>("KlarnaPinnedPanelView")
        if (existingView != null) {
            hidePinnedPanelView()
        }

        // Create new pinned panel view
        val pinnedPanelView = reactRootViewManager.startView(
            data,
            viewSizeListener = reactRootViewCoordinator.pinnedPanelSizeListener
        )

        pinnedPanelView?.let { view ->
            view.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    com.selviren.bubbleuitokens.R.color.waffle_backgroundsDefaultDefault
                )
            )
            reactRootViewCoordinator.setupPinnedPanel(view)
            addPinnedPanelView(view)
        }
    }

    /**
     * The pinned bottom sheet sits above the page and moves with the bars (PinnedBottomSheetAnimator).
     */
    private fun updatePinnedBottomSheet(state: BottomSheetVisibilityState) {
        // Each emission drops the previous sheet by tag, so a shown state always builds a new
        // sheet and a hidden state only removes.
        findViewWithTag<View>("KlarnaBottomSheetView")?.let { removeView(it) }
        if (!state.showBottomSheet) return
        reactRootViewManager.startView(BottomSheetViewData(state.contentId))?.let { sheet ->
            sheet.setBackgroundColor(
                ContextCompat.getColor(context, com.selviren.bubbleuitokens.R.color.waffle_backgroundsDefaultDefault)
            )
            // The bottom bar is reassigned every time because it may only exist after the bars
            // were created on attach.
            pinnedBottomSheetAnimator.setupAnimation(sheet)
            pinnedBottomSheetAnimator.bottomBar = browserBarCoordinator.bottomBar()
            addPinnedPanelView(sheet)
        }
    }

    /** The bottom bar, where the native tabs overview (or One App) has one. */
    fun bottomBar(): ViewGroup? = browserBarCoordinator.bottomBar()

    /**
     * Registers itself as a top bar animation observer on creation, which first happens when a
     * pinned bottom sheet is shown.
     */
    private val pinnedBottomSheetAnimator: PinnedBottomSheetAnimator by lazy {
        PinnedBottomSheetAnimator(context).also(browserBarCoordinator::addTopBarAnimationObserver)
    }

    /**
     * The coordinator decides when to hand back the view; removal from this layout happens only
     * inside that callback.
     */
    private fun hidePinnedPanelView() {
        reactRootViewCoordinator.hidePinnedPanel { viewToRemove ->
            this.removeView(viewToRemove)
        }
    }

    /**
     * A shown state always starts a new panel, even when the contentId is unchanged.
     */
    private fun updatePinnedPanel(state: PinnedPanelState) {
        if (state.showPinnedPanel) {
            startPinnedPanelView(PinnedPanelViewData(state.contentId))
        } else {
            val existingView = findViewWithTag<View>("KlarnaPinnedPanelView")
            if (existingView != null) {
                hidePinnedPanelView()
            }
        }
    }

    /**
     * Runs before any attach; both coordinators are built from view model flags read once here.
     */
    init {
        val translations = viewModel.provideTranslations()

        // Initialize coordinator with ViewModel data
        browserBarCoordinator = BrowserBarCoordinator(
            browserBarCoordinatorParams = BrowserBarCoordinator.BrowserBarCoordinatorParams(
                isNativeTopBarHidingEnabled = viewModel.isNativeTopBarHidingEnabled(),
                isNativeTabsOverviewEnabled = viewModel.isNativeTabsOverviewEnabled(),
                shouldEnableNativeTopBar = viewModel.shouldEnableNativeTopBar(),
                isTestIdEnabled = viewModel.isTestIdsEnabled(),
                isOneAppEnabled = viewModel.isOneAppEnabled()
            ),
            translations = translations,
            context = context
        )

        reactRootViewCoordinator = ReactRootViewCoordinator(context, browserBarCoordinator)

        this.setThemeBackgroundColor()
    }

    /**
     * Bars are added before the collectors start, so state emissions find them in place.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Replaces the scope cancelled by the previous detach; launches into it would otherwise
        // never run.
        if (!viewLifeCycleScope.isActive) {
            viewLifeCycleScope = CoroutineScope(Dispatchers.Main)
        }

        browserBarCoordinator.createTopBarIfNeeded { topBar ->
            this@KlarnaWebBrowserView.addView(topBar)
        }

        // Set only when createBottomBarIfNeeded builds a bar during this attach; the interstitial
        // collector anchors to it.
        var boostModeButtonView: AppCompatImageView? = null
        browserBarCoordinator.createBottomBarIfNeeded { bottomBar ->
            this@KlarnaWebBrowserView.addView(
                bottomBar,
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                }
            )
            boostModeButtonView = bottomBar.findViewById(R.id.browser_bottom_bar_boost_mode_button)
        }

        // A page change brings a hidden top bar back.
        viewModel.pageChangeListener = {
            browserBarCoordinator.expandTopBar()
        }

        // Ignores requests for other engines and prefers the hybrid view over the page's root view
        // when one is shown.
        viewModel.takeScreenshotListener = listener@{ engineId ->
            if (browserEngine?.engineId != engineId) return@listener
            val viewToCapture = findViewWithTag<View>("KlarnaHybridView") ?: browserEngine?.getRootView()
            viewToCapture?.let { nonNullView ->
                screenshotApi.takeAsyncScreenshot(engineId, nonNullView, 200, 300, 1f)
            }
        }

        // Progress state observer
        viewLifeCycleScope.launch {
            // Only acts while a pull refresh spinner is running: it then follows showProgress, so
            // the spinner stops once progress ends, and progress alone never starts it.
            viewModel.progressViewState.collect { state ->
                if (swipeRefreshLayout?.isRefreshing == true) {
                    swipeRefreshLayout?.isRefreshing = state.showProgress
                }
            }
        }

        viewLifeCycleScope.launch {
            viewModel.progressViewState.collect { state ->
                browserBarCoordinator.updateProgressState(state)
            }
        }

        // Top bar state observer
        viewLifeCycleScope.launch {
            viewModel.topBarViewState.collect { state ->
                browserBarCoordinator.updateTopBarState(state)
            }
        }

        // Browser engine state observer (engine lifecycle)
        viewLifeCycleScope.launch {
            // Null engines are ignored and keep the previous one. Order matters: tearDownAndLayout
            // stores the engine and new container before bindUiTo attaches listeners and
            // setContainer gets that container.
            viewModel.browserEngineState.collect { state ->
                state.browserEngine?.let { engine ->
                    tearDownAndLayout(engine)
                    bindUiTo(viewModel)
                    swipeRefreshLayout?.let { browserBarCoordinator.setContainer(it) }
                }
            }
        }

        viewLifeCycleScope.launch {
            // A visible earlier sheet is dismissed before the new one launches, so at most one is
            // tracked at a time.
            viewModel.bottomSheetState.collect { state ->
                dialog?.let { dialogToDismiss ->
                    if (dialogToDismiss.isVisible) {
                        dialogToDismiss.dismiss()
                    }
                }

                // No else branch, so each emission must be one of these three kinds.
                val bottomSheet = when (state) {
                    is PrivacyStateBottomSheet.NoSSLConnection ->
                        NoSSLConnectionBottomSheet(
                            state,
                            testIdsEnabled = viewModel.isTestIdsEnabled()
                        )

                    is PrivacyStateBottomSheet.SSLConnection ->
                        SSLConnectionBottomSheet(
                            state,
                            testIdsEnabled = viewModel.isTestIdsEnabled()
                        )

                    is PrivacyStateBottomSheet.IntegratedMerchant ->
                        IntegratedMerchantBottomSheet(
                            state,
                            testIdsEnabled = viewModel.isTestIdsEnabled()
                        )
                }

                bottomSheet.launch(viewContext)
                // Stored after launching so the next emission can dismiss it.
                dialog = bottomSheet
            }
        }

        viewLifeCycleScope.launch {
            viewModel.hybridViewState.collect { state ->
                val hybridViewData = HybridViewData(state.contentId)

                // Three outcomes: forward new properties to the existing view, build a new view
                // replacing any old one, or remove it.
                if (state.showHybridView) {
                    if (state.updateProperties) {
                        // properties updated, needs to be forwarded to existing React Native view
                        updateHybridViewProperties(
                            hybridViewData = hybridViewData
                        )
                    } else {
                        // Swipe navigation is enabled only for non-overlay hybrid views.
                        showHybridView(
                            hybridViewData = hybridViewData,
                            state.isOverlay.not()
                        )
                    }
                } else {
                    removeHybridView()
                }
            }
        }

        viewLifeCycleScope.launch {
            // Emissions without a url are skipped; otherwise the url becomes the primary clip
            // labelled "url".
            viewModel.copyUrlState.collect { state ->
                state.url?.let { urlString ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                    val clip = ClipData.newPlainText("url", urlString)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }

        viewLifeCycleScope.launch {
            viewModel.bottomBarViewState.collect { state ->
                browserBarCoordinator.updateBottomBarState(state)
            }
        }

        viewLifeCycleScope.launch {
            viewModel.pinnedPanelState.collect { state ->
                updatePinnedPanel(state)
            }
        }

        viewLifeCycleScope.launch {
            viewModel.pinnedBottomSheetState.collect { state ->
                updatePinnedBottomSheet(state)
            }
        }

        viewLifeCycleScope.launch {
            viewModel.interstitialViewState.collect { state ->
                if (state.isDisplayed && cashBackInterstitialView == null) {
                    cashBackInterstitialView = CashBackInterstitialView(
                        context = context,
                        anchorView = boostModeButtonView!!,
                        translations = viewModel.provideTranslations(),
                        viewState = state
                    ).also { view ->
                        addView(view)
                    }
                }

                // Does nothing if the interstitial has not been created yet.
                if (state.triggeredAnimation) {
                    cashBackInterstitialView?.onPageFinishedLoading()
                }
            }
        }
    }

    /**
     * Children are removed and collectors stopped, but the listeners set on the view model keep
     * referring to this view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        browserBarCoordinator.cleanUp()

        swipeRefreshLayout?.let {
            it.removeAllViews()
        }
        removeAllViews()
        viewLifeCycleScope.cancel(CancellationException("View detached"))
    }

    /**
     * Runs after every engine bind, wiring bar and context menu callbacks to the view model and
     * listeners onto the current engine.
     */
    private fun bindUiTo(viewModel: KlarnaBrowserViewModel) {
        this.hideKeyboard()

        // The engine decides when pull-to-refresh is allowed, for example only while its page is
        // scrolled to the top.
        browserEngine?.setPullToRefreshCallback { enabled -> swipeRefreshLayout?.isEnabled = enabled }

        browserBarCoordinator.onCloseClicked(viewModel::onCloseTapped)
        browserBarCoordinator.onDisplayClicked(viewModel::onDisplayModeTapped)
        browserBarCoordinator.onRefreshClicked(viewModel::onRefreshClicked)
        browserBarCoordinator.onWishlistClicked(viewModel::onWishlistTapped)
        browserBarCoordinator.onBackButtonClicked(viewModel::onBackButtonTapped)
        browserBarCoordinator.onPrivacyIconClicked(viewModel::onPrivacyIconTapped)
        browserBarCoordinator.onMerchantBadgeClicked(viewModel::onMerchantBadgeTapped)
        browserBarCoordinator.onTabsClicked(onTabsButtonClicked)
        browserBarCoordinator.onBoostModeClicked(viewModel::onBoostModeTapped)
        browserBarCoordinator.onWalletButtonClicked(viewModel::onWalletButtonTapped)
        browserBarCoordinator.onMoreButtonClicked(viewModel::onMoreButtonClicked)
        browserBarCoordinator.onSaveButtonClicked(viewModel::onSaveButtonClicked)

        // Scroll and touch tracking for hiding the top bar is attached only when both the native
        // top bar and its hiding are enabled.
        if (viewModel.shouldEnableNativeTopBar() && viewModel.isNativeTopBarHidingEnabled()) {
            browserEngine?.apply {
                addVerticalScrollListener(browserBarCoordinator.topBarVisibilityListener)
                addOnTouchListener(browserBarCoordinator.engineTouchListener)
            }
        }

        browserEngine?.apply {
            addOnLongPressListener(contextMenuCoordinator.engineLongPressListener)
            addOnTouchListener(contextMenuCoordinator.engineTouchListener)
        }

        contextMenuCoordinator.onCopyUrlClicked(viewModel::onUrlCopyClicked)
        contextMenuCoordinator.onNewTabClicked(viewModel::onNewTabClicked)

        swipeRefreshLayout?.apply {
            // The spinner is set before the refresh call; the progress collector clears it when
            // loading ends.
            setOnRefreshListener {
                this@KlarnaWebBrowserView.swipeRefreshLayout?.isRefreshing = true
                viewModel.onRefreshClicked(isPullToRefresh = true)
            }
        }
    }

    /**
     * The old container is emptied and detached before a new one replaces it, so the engine view
     * is never left in two parents.
     */
    private fun tearDownAndLayout(browserEngine: BrowserEngine?) {
        swipeRefreshLayout?.apply {
            removeAllViews()
            this@KlarnaWebBrowserView.removeView(this)
        }

        // Index 0 keeps the page below every other child; addPinnedPanelView looks for this
        // container to place panels.
        swipeRefreshLayout = SwipeRefreshLayout(context).also { newView ->
            this.addView(newView, 0, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }

        this@KlarnaWebBrowserView.browserEngine = browserEngine
        swipeRefreshLayout?.apply {
            addView(this@KlarnaWebBrowserView.browserEngine?.getRootView(), LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
    }

    /**
     * Any earlier hybrid view is replaced; the swipe callback is this view only when enabled,
     * otherwise null.
     */
    private fun showHybridView(hybridViewData: HybridViewData, isSwipeNavigationEnabled: Boolean) {
        findViewWithTag<View>("KlarnaHybridView")?.let { existingView ->
            this@KlarnaWebBrowserView.removeView(existingView)
        }

        val hybridView = reactRootViewManager.startView(
            hybridViewData,
            this.takeIf { isSwipeNavigationEnabled }
        )
        hybridView?.let { view ->
            applyHybridViewLayout(view)
            this@KlarnaWebBrowserView.addView(view)
        }
    }

    /**
     * Without an existing hybrid view the new properties are dropped.
     */
    private fun updateHybridViewProperties(hybridViewData: HybridViewData) {
        findViewWithTag<View>("KlarnaHybridView")?.let { view ->
            reactRootViewManager.updateViewProperties(view, hybridViewData)
        }
    }

    private fun removeHybridView() {
        findViewWithTag<View>("KlarnaHybridView")?.let { view ->
            view.hideKeyboard()
            this@KlarnaWebBrowserView.removeView(view)
        }
    }

    private fun applyHybridViewLayout(view: View) {
        view.layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        applyBottomBarMargin(view)
    }

    /**
     * Reserves the bottom bar's height only when the native tabs overview is enabled; otherwise
     * the margin is 0.
     */
    private fun applyBottomBarMargin(view: View) {
        val bottomMargin = if (viewModel.isNativeTabsOverviewEnabled()) {
            BOTTOM_BAR_HEIGHT.convertDpToPixel(context).roundToInt()
        } else {
            0
        }
        view.updateMargins(bottom = bottomMargin)
    }

    /**
     * Every layout request, including those bubbling up from children, also runs
     * postMeasureAndLayout.
     */
    override fun requestLayout() {
        super.requestLayout()
        postMeasureAndLayout()
    }

    /**
     * Swipes on the hybrid view are forwarded to the view model as navigation.
     */
    override fun onSwipeLeft() {
        viewModel.onHybridViewSwipeLeft()
    }

    override fun onSwipeRight() {
        viewModel.onHybridViewSwipeRight()
    }

    /**
     * Places the view right after the page container, so it draws above the page but below bars
     * and later children; with no container present, nothing is added.
     */
    private fun addPinnedPanelView(view: View) {
        // Find the SwipeRefreshLayout to position pinned panel after it
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is SwipeRefreshLayout) {
                addView(
                    view,
                    indexOfChild(child) + 1
                )
                return
            }
        }
    }
}
