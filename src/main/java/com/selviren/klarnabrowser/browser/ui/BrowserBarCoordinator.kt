/*
 * Builds the browser's native top and bottom bars on demand, connects click callbacks to them and
 * pushes state into them, while the top and bottom bar animators handle the motion. A bar is
 * created only when its flag in the params allows it. Until then, every click setter and state
 * update aimed at that bar does nothing, so callers must create the bars before registering
 * handlers. The top bar is a full view and a minimized view stacked in one FrameLayout container,
 * which is handed back to the caller. The bottom bar's pay button state is compared with the last
 * shown state, so animations run only on a change. cleanUp drops the views and that state, so the
 * next create calls build fresh views.
 */
package com.selviren.klarnabrowser.browser.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.selviren.klarnabrowser.browser.ui.bottombar.BottomBarAnimator
import com.selviren.klarnabrowser.browser.ui.topbar.TopBarAnimationObserver
import com.selviren.klarnabrowser.browser.ui.topbar.TopBarAnimator
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.widgets.bottombar.BottomBarItemAnimator
import com.selviren.klarnabrowser.ui.widgets.bottombar.BrowserBottomBarState
import com.selviren.klarnabrowser.ui.widgets.bottombar.BrowserBottomBarView
import com.selviren.klarnabrowser.ui.widgets.bottombar.OneAppBrowserBottomBarView
import com.selviren.klarnabrowser.ui.widgets.progress.BrowserProgressState
import com.selviren.klarnabrowser.ui.widgets.topbar.BrowserTopBarState
import com.selviren.klarnabrowser.ui.widgets.topbar.BrowserTopBarView
import com.selviren.klarnabrowser.ui.widgets.topbar.MinimizedTopBar
import com.selviren.klarnabrowser.ui.widgets.topbar.MinimizedTopBarView
import com.selviren.klarnabrowser.ui.widgets.topbar.OneAppMinimizedTopBarView
import com.selviren.translations.Translations
import kotlin.math.roundToInt

internal class BrowserBarCoordinator(
    private val browserBarCoordinatorParams: BrowserBarCoordinatorParams,
    private val translations: Translations,
    private val context: Context,
) {

    private val topBarAnimator: TopBarAnimator = TopBarAnimator(
        context,
        browserBarCoordinatorParams.isNativeTopBarHidingEnabled,
        browserBarCoordinatorParams.isNativeTabsOverviewEnabled,
        browserBarCoordinatorParams.isOneAppEnabled,
    )
    private val bottomBarAnimator: BottomBarAnimator = BottomBarAnimator(context)
    /**
     * These are null until the matching create call runs, and null again after cleanUp, so every
     * use goes through a ?. call.
     */
    private var topBar: BrowserTopBarView? = null
    private var miniTopBar: MinimizedTopBar? = null
    private var topBarContainer: FrameLayout? = null
    private var bottomBar: BrowserBottomBarView? = null

    /**
     * This is taken from the animator at construction, so it exists even before any top bar view
     * has been created.
     */
    val topBarVisibilityListener: (Int) -> Unit = topBarAnimator.topBarVisibilityListener

    val engineTouchListener: EngineTouchListener = topBarAnimator.engineTouchListener

    init {
        // The bottom bar animator observes top bar animation only when the bottom bar can exist at
        // all, which is the same flag createBottomBarIfNeeded checks.
        if (browserBarCoordinatorParams.isNativeTabsOverviewEnabled) {
            topBarAnimator.addTopBarAnimationObservers(bottomBarAnimator)
        }
    }

    fun addTopBarAnimationObserver(observer: TopBarAnimationObserver) {
        topBarAnimator.addTopBarAnimationObservers(observer)
    }

    fun onDisplayClicked(action: () -> Unit) {
        topBar?.onDisplayClicked(action)
        // The minimized bar first expands the full top bar and then runs the action, while the
        // full bar runs the action directly.
        miniTopBar?.onDisplayClicked {
            topBarAnimator.expandTopBar()
            action()
        }
    }

    fun onMerchantBadgeClicked(action: () -> Unit) =
        topBar?.onMerchantBadgeClicked(action)

    fun onPrivacyIconClicked(action: () -> Unit) =
        topBar?.onPrivacyClicked(action)

    fun onCloseClicked(action: () -> Unit) =
        topBar?.onCloseClicked(action)

    fun onRefreshClicked(action: () -> Unit) =
        topBar?.onRefreshClicked(action)

    fun onWishlistClicked(action: (Boolean) -> Unit) =
        topBar?.onWishlistClicked(action)

    fun onBackButtonClicked(action: () -> Unit) =
        topBar?.onBackButtonClicked(action)

    /**
     * Like the other click setters, this does nothing if the bar has not been created yet, and a
     * later create does not replay it.
     */
    fun onTabsClicked(action: () -> Unit) {
        bottomBar?.onTabsButtonClicked = action
    }

    fun onMoreButtonClicked(action: () -> Unit) {
        bottomBar?.onMoreButtonClicked = action
    }

    /**
     * The cast fails, and the call does nothing, when isOneAppEnabled was false and
     * createBottomBar built the plain bar.
     */
    fun onBoostModeClicked(action: () -> Unit) {
        (bottomBar as? OneAppBrowserBottomBarView)?.onBoostModeButtonClicked = action
    }

    fun onSaveButtonClicked(action: () -> Unit) {
        (bottomBar as? OneAppBrowserBottomBarView)?.onSaveButtonClicked = action
    }

    fun onWalletButtonClicked(action: () -> Unit) {
        (bottomBar as? OneAppBrowserBottomBarView)?.onWalletButtonClicked = action
    }

    fun createTopBarIfNeeded(onTopBarInitialized: (View) -> Unit) {
        // Without the native top bar flag, the callback is never called.
        if (!browserBarCoordinatorParams.shouldEnableNativeTopBar) return

        // On later calls the existing container is reused and passed to the callback again.
        if (topBar == null) {
            topBar = BrowserTopBarView(
                context = context,
                testIdsEnabled = browserBarCoordinatorParams.isTestIdEnabled,
                isOneAppEnabled = browserBarCoordinatorParams.isOneAppEnabled,
                translations = translations,
            )

            miniTopBar = when (browserBarCoordinatorParams.isOneAppEnabled) {
                true -> {
                    OneAppMinimizedTopBarView(
                        context = context
                    )
                }
                false -> {
                    MinimizedTopBarView(
                        context = context
                    )
                }
            }
            val topBarHeight = when (browserBarCoordinatorParams.isOneAppEnabled) {
                true -> convertDpToPixel(TOP_BAR_HEIGHT_ONE_APP, context).roundToInt()
                false -> convertDpToPixel(TOP_BAR_HEIGHT, context).roundToInt()
            }
            topBarContainer = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    topBarHeight,
                )
            }
            // FrameLayout draws later children on top, so the full bar, added second, sits above
            // the minimized one.
            topBarContainer?.addView(miniTopBar)
            topBarContainer?.addView(topBar)

            // The three views were assigned just above, so these !! checks cannot fail here.
            topBarAnimator.setupAnimation(miniTopBar!!, topBar!!, topBarContainer!!)

            miniTopBar?.onClicked {
                // The animator is told that the expansion came from a tap on the mini bar before
                // it expands.
                topBarAnimator.setTopBarExpandedFromMini(true)
                topBarAnimator.expandTopBar()
            }
        }
        // The container is non-null here because it was set in this call or an earlier one, and
        // only cleanUp clears it.
        onTopBarInitialized.invoke(topBarContainer!!)
    }

    fun createBottomBarIfNeeded(onBottomBarInitialized: (View) -> Unit) {
        if (!browserBarCoordinatorParams.isNativeTabsOverviewEnabled) return

        // setupAnimation runs only on a newly built bar; a reused bar is not set up again.
        bottomBar = if (bottomBar == null) {
            createBottomBar().also(bottomBarAnimator::setupAnimation)
        } else {
            bottomBar
        }
        bottomBar?.let { onBottomBarInitialized.invoke(it) }
    }

    fun updateBrowserBottomMargin(pinnedPanelHeight: Int) =
        topBarAnimator.updateBrowserBottomMargin(pinnedPanelHeight)

    /**
     * The One App flag picks the subclass that the boost, save and wallet setters cast to.
     */
    private fun createBottomBar(): BrowserBottomBarView = when (browserBarCoordinatorParams.isOneAppEnabled) {
        true -> OneAppBrowserBottomBarView(context = context)
        false -> BrowserBottomBarView(context = context)
    }

    fun setContainer(swipeRefreshLayout: ViewGroup) {
        if (!browserBarCoordinatorParams.shouldEnableNativeTopBar) return

        topBarAnimator.setContainer(swipeRefreshLayout)
        // Expanding right after the container is attached leaves the top bar fully shown.
        expandTopBar()
    }

    fun updateProgressState(state: BrowserProgressState) {
        // Both top bar views receive the same state, so whichever one is visible shows it.
        topBar?.progressState = state
        miniTopBar?.progressState = state
    }

    fun updateTopBarState(state: BrowserTopBarState) {
        topBar?.state = state
        miniTopBar?.state = state
    }

    fun updateBottomBarState(state: BrowserBottomBarState) {
        // The count is shown as text, so 3 tabs becomes "3".
        bottomBar?.numberOfTabs = state.numberOfTabs.toString()
        bottomBar?.wishlistButtonAdded = state.wishlistButtonAdded
        updateBottomBarCard(state)
    }

    /**
     * This holds the last state applied to the pay button. updateBottomBarCard compares against it
     * so animations run only on a change, and cleanUp resets it.
     */
    private var shownBottomBarState = BrowserBottomBarState()

    /**
     * The newer bar's pay button (the One App bar holds it): the active card, and the pinned
     * panel's close button in its place.
     */
    private fun updateBottomBarCard(state: BrowserBottomBarState) {
        // Any missing view ends the call before shownBottomBarState is updated, so the next call
        // still compares against the older state.
        val bar = bottomBar ?: return
        val fullKButton = bar.findViewById<View>(R.id.browser_bottom_bar_full_k_button) ?: return
        val oneCardButton = bar.findViewById<View>(R.id.browser_bottom_bar_one_card_button) ?: return
        val closeButton = bar.findViewById<View>(R.id.browser_bottom_bar_close_button) ?: return
        val shown = shownBottomBarState
        // The state is stored before the animations run, so repeating an identical state later
        // does nothing.
        shownBottomBarState = state
        if (state.activeCardId != shown.activeCardId || state.activeCueId != shown.activeCueId) {
            bottomBarItemAnimator.animateKlarnaButton(closeButton, fullKButton, oneCardButton, state.activeCardId, state.activeCueId)
        }
        // A change of card or cue alone ends here after its animation. Visibility is recomputed
        // only when showCloseButton flips.
        if (state.showCloseButton == shown.showCloseButton) return
        // A null id or the literal "None" means the full button is used instead of the one card
        // button.
        val useOneCard = state.activeCardId != null && state.activeCardId != "None"
        if (state.animateCloseButton) {
            bottomBarItemAnimator.transformCloseButton(state.showCloseButton, fullKButton, oneCardButton, closeButton, useOneCard)
        } else {
            // When showCloseButton is true, the close button is VISIBLE, the full button INVISIBLE
            // and the one card button GONE. When it is false with activeCardId "A", the close and
            // full buttons are INVISIBLE and the one card button is VISIBLE. When it is false with
            // a null id, the full button is VISIBLE and the one card button is GONE.
            closeButton.visibility = if (state.showCloseButton) View.VISIBLE else View.INVISIBLE
            fullKButton.visibility = if (!state.showCloseButton && !useOneCard) View.VISIBLE else View.INVISIBLE
            oneCardButton.visibility = if (!state.showCloseButton && useOneCard) View.VISIBLE else View.GONE
        }
    }

    /**
     * This is declared after its first use in the file, but it is only read inside methods, so it
     * is initialized before any call.
     */
    private val bottomBarItemAnimator = BottomBarItemAnimator()

    /** The bar that the tutorial's close shrinks into, and the pinned bottom sheet moves with. */
    fun bottomBar(): ViewGroup? = bottomBar

    fun expandTopBar() {
        topBarAnimator.expandTopBar()
    }

    fun cleanUp() {
        // After this reset, the next bar's first update is compared against a default state again.
        shownBottomBarState = BrowserBottomBarState()
        // The animators and the exposed listeners are kept and only the views are dropped, so the
        // create calls rebuild them.
        topBar = null
        miniTopBar = null
        topBarContainer = null
        bottomBar = null
    }

    /**
     * These flags are read at construction and in each create call, and they are fixed for the
     * lifetime of one coordinator.
     */
    class BrowserBarCoordinatorParams(
        val isNativeTopBarHidingEnabled: Boolean,
        val isNativeTabsOverviewEnabled: Boolean,
        val shouldEnableNativeTopBar: Boolean,
        val isTestIdEnabled: Boolean,
        val isOneAppEnabled: Boolean,
    )

    companion object {
        /**
         * The heights are in dp and are converted to pixels for the top bar container.
         */
        private const val TOP_BAR_HEIGHT = 60f
        private const val TOP_BAR_HEIGHT_ONE_APP = 60f
    }
}
