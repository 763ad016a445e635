/*
 * Switches the browser's top bar between a full bar and a minimized bar as the page scrolls,
 * moving the content container down by the height of whichever bar is showing. setupAnimation
 * builds two scenes over topBarContainer and wires two ValueAnimators, and it must run before
 * setContainer. The animators act only as timers: their start swaps the scene and notifies
 * observers, their first frame moves the container, and their end records the new state in
 * isTopBarExpanded. Scroll offsets reach topBarVisibilityListener, which drops events while any
 * animator or scene transition is running. Touch-down events and setTopBarExpandedFromMini toggle
 * a flag that blocks scroll-driven collapse.
 */
package com.selviren.klarnabrowser.browser.ui.topbar

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.transition.Scene
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.ext.updateMargins
import com.selviren.klarnabrowser.ui.widgets.topbar.BrowserTopBarView
import com.selviren.klarnabrowser.ui.widgets.topbar.MinimizedTopBar
import kotlin.math.roundToInt

/**
 * All three flags are fixed at construction. With hiding off, setupAnimation attaches no
 * listeners, so the animators change no views.
 */
class TopBarAnimator(
    context: Context,
    private val isNativeTopBarHidingEnabled: Boolean,
    private val isNativeTabsOverviewEnabled: Boolean,
    private val isOneAppEnabled: Boolean
) {
    companion object {
        private const val TOP_BAR_ANIMATION_DURATION = 300L
        private const val CONTAINER_ANIMATION_DURATION = 300L

        private const val MINI_TOP_BAR_HEIGHT = 26f
        private const val TOP_BAR_HEIGHT_ONE_APP = 60f
        private const val TOP_BAR_HEIGHT = 60f
        private const val BOTTOM_BAR_HEIGHT = 60f
    }

    /**
     * These are converted once here and kept as vals, so they are not recalculated afterwards.
     */
    private val miniTopBarHeight = convertDpToPixel(MINI_TOP_BAR_HEIGHT, context)

    private val topBarHeight = convertDpToPixel(TOP_BAR_HEIGHT, context)

    private val bottomBarHeight = convertDpToPixel(BOTTOM_BAR_HEIGHT, context)

    /**
     * The animated value is never read. Only the listener callbacks added in initExpandAnimation
     * and initCollapseAnimation matter.
     */
    private val expandAnimation = ValueAnimator.ofFloat(topBarHeight)

    private val collapseAnimation = ValueAnimator.ofFloat(topBarHeight)

    /**
     * Each scene holds one bar inside topBarContainer. Both stay null unless setupAnimation runs
     * with hiding enabled.
     */
    private var fullScene: Scene? = null

    private var miniScene: Scene? = null

    private var container: ViewGroup? = null
    private var miniTopBar: View? = null
    private var topBar: View? = null
    private var topBarContainer: ViewGroup? = null

    /**
     * Starts true and changes only in the animators' end listeners.
     */
    private var isTopBarExpanded = true
    /**
     * This is added to both bottom-margin formulas.
     */
    private var pinnedPanelHeight: Int = 0
    /**
     * Set by the scene transitions' start and end listeners, so scroll handling also waits for the
     * bar swap, not only the container animation.
     */
    private var isTransitionRunning = false
    /**
     * While true, scroll offsets cannot collapse the bar. It is cleared by a touch-down or by
     * setTopBarExpandedFromMini(false).
     */
    private var topBarExpandedFromMini: Boolean = false

    private var fullTopbarTransition = if (isOneAppEnabled) {
        TransitionInflater.from(context).inflateTransition(R.transition.full_topbar_transition_one_app)
    } else {
        TransitionInflater.from(context).inflateTransition(R.transition.full_topbar_transition)
    }

    private var miniTopBarTransition = if (isOneAppEnabled) {
        TransitionInflater.from(context).inflateTransition(R.transition.mini_topbar_transition_one_app)
    } else {
        TransitionInflater.from(context).inflateTransition(R.transition.mini_topbar_transition)
    }

    /**
     * A set, so registering the same observer twice still notifies it once per animation start.
     */
    private val topBarAnimationObservers = mutableSetOf<TopBarAnimationObserver>()

    /**
     * Both bars are stored even when hiding is off. Everything after the early return only happens
     * with hiding enabled.
     */
    fun setupAnimation(miniTopBar: MinimizedTopBar, topBar: BrowserTopBarView, topBarContainer: ViewGroup) {
        this.miniTopBar = miniTopBar
        this.topBar = topBar

        if (!isNativeTopBarHidingEnabled) return

        initExpandAnimation()
        initCollapseAnimation()

        this.topBarContainer = topBarContainer
        // TransitionManager.go with either scene replaces topBarContainer's children with that one
        // bar.
        miniScene = Scene(topBarContainer, miniTopBar)
        fullScene = Scene(topBarContainer, topBar)
        fullTopbarTransition.duration = TOP_BAR_ANIMATION_DURATION
        miniTopBarTransition.duration = TOP_BAR_ANIMATION_DURATION

        // Separate start and end listeners on each transition keep isTransitionRunning true from
        // start to end.
        fullTopbarTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                isTransitionRunning = true
            }

            override fun onTransitionEnd(transition: Transition) = Unit
            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })

        fullTopbarTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                isTransitionRunning = false
            }

            override fun onTransitionStart(transition: Transition) = Unit
            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })

        miniTopBarTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
                isTransitionRunning = true
            }

            override fun onTransitionEnd(transition: Transition) = Unit
            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })

        miniTopBarTransition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                isTransitionRunning = false
            }

            override fun onTransitionStart(transition: Transition) = Unit
            override fun onTransitionCancel(transition: Transition) = Unit
            override fun onTransitionPause(transition: Transition) = Unit
            override fun onTransitionResume(transition: Transition) = Unit
        })
    }

    /**
     * Places the container at the full-bar offset at once and sets its bottom margin. It then
     * detaches the mini bar so only the full bar shows at first. That detach needs topBarContainer
     * from setupAnimation.
     */
    fun setContainer(container: ViewGroup) {
        this.container = container

        container.shiftUpBy(topBarHeight, false)
        container.updateMargins(bottom = bottomMarginFullTopBar())

        topBarContainer?.removeView(miniTopBar)
    }

    /**
     * True if either animator or a scene transition is in progress.
     */
    private fun isAnimationRunning(): Boolean = collapseAnimation.isRunning || expandAnimation.isRunning || isTransitionRunning

    /**
     * Unlike the scroll listener, this does not wait for running animations: a running collapse is
     * cancelled (its end listener marks the bar collapsed, so the expand then starts). The
     * expanded-from-mini flag is ignored.
     */
    fun expandTopBar() {
        if (collapseAnimation.isRunning) collapseAnimation.cancel()
        if (isTopBarExpanded) {
            return
        }

        expandAnimation.start()
    }

    /**
     * isContainerChanged is a local captured by both listeners. The update listener moves the
     * container only on the first frame of each run, and the end listener re-arms it.
     */
    private fun initExpandAnimation() {
        var isContainerChanged = false

        expandAnimation.duration = CONTAINER_ANIMATION_DURATION

        expandAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) {
                // Runs before observers are notified. The bar swap and the container move then
                // play alongside the 300 ms animator.
                TransitionManager.go(fullScene, fullTopbarTransition)

                topBarAnimationObservers.forEach {
                    it.onExpandStart()
                }
            }

            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) = Unit
        })

        expandAnimation.addUpdateListener {
            if (isContainerChanged) return@addUpdateListener
            isContainerChanged = true

            // The container moves on the first frame, but the margin only changes at the end.
            // During an expand the content keeps the mini-bar margin.
            container?.shiftUpBy(topBarHeight)
        }

        expandAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                container?.updateMargins(bottom = bottomMarginFullTopBar())
                isTopBarExpanded = true
                isContainerChanged = false
            }

            override fun onAnimationRepeat(animator: Animator) = Unit
            // Animator.cancel also invokes onAnimationEnd. A cancelled expand therefore still
            // marks the bar expanded and resets the flag.
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        })
    }

    private fun initCollapseAnimation() {
        var isContainerChanged = false

        collapseAnimation.duration = CONTAINER_ANIMATION_DURATION

        collapseAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) {
                TransitionManager.go(miniScene, miniTopBarTransition)

                topBarAnimationObservers.forEach {
                    it.onCollapseStart()
                }
            }

            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) = Unit
        })

        collapseAnimation.addUpdateListener {
            if (isContainerChanged) return@addUpdateListener
            isContainerChanged = true

            // Unlike expand, the margin here is applied on the first frame together with the move.
            container?.shiftUpBy(miniTopBarHeight)
            container?.updateMargins(bottom = bottomMarginMiniTopBar())
        }

        collapseAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            // This also runs after cancel, which is why expandTopBar's cancel leaves the bar
            // marked collapsed and can then proceed.
            override fun onAnimationEnd(animator: Animator) {
                isTopBarExpanded = false
                isContainerChanged = false
            }

            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        })
    }

    /**
     * Sets translationY to px as an absolute value, so a positive px moves the view down. For
     * example, topBarHeight 150 leaves the container 150 px below its layout position. The move is
     * animated over 300 ms unless shouldAnimate is false.
     */
    private fun ViewGroup.shiftUpBy(px: Float, shouldAnimate: Boolean = true) {
        if (shouldAnimate) {
            this.animate()
                .translationY(px)
                .setDuration(CONTAINER_ANIMATION_DURATION)
                .start()
        } else {
            this.translationY = px
        }
    }

    // A negative scroll offset expands the top bar, any other offset collapses it
    val topBarVisibilityListener = { offset: Int ->
        val hasExpanded = offset < 0

        if (!isAnimationRunning() && isTopBarExpanded != hasExpanded) {
            // Events during a running animation are dropped, not queued. For example, offset -5
            // during a collapse does nothing; only a later negative offset after the collapse ends
            // starts the expand.
            if (hasExpanded) {
                expandAnimation.start()
            } else if (!topBarExpandedFromMini) {
                // A positive or zero offset is ignored while the bar counts as expanded from the
                // mini bar.
                collapseAnimation.start()
            }
        }

        Unit
    }

    fun setTopBarExpandedFromMini(expandedFromMini: Boolean) {
        topBarExpandedFromMini = expandedFromMini
    }

    /**
     * A touch-down from any engine id clears the flag, so the next scroll may collapse again.
     */
    val engineTouchListener = object : EngineTouchListener {
        override fun onTouchEvent(engineId: String, event: EngineTouchListener.EngineMotionEvent) {
            when (event.engineMotionEventType) {
                EngineTouchListener.EngineMotionEventType.ACTION_DOWN -> {
                    topBarExpandedFromMini = false
                }
                else -> Unit
            }
        }
    }

    /**
     * Example: topBarHeight 150, pinnedPanelHeight 40 and bottomBarHeight 150 with tabs overview
     * enabled give 150 + 40 + 150 = 340. With tabs overview disabled the result is 190.
     */
    private fun bottomMarginFullTopBar() =
        topBarHeight.roundToInt() + pinnedPanelHeight + if (isNativeTabsOverviewEnabled) bottomBarHeight.roundToInt() else 0

    /**
     * Never includes the bottom bar height. For example, miniTopBarHeight 65 and pinnedPanelHeight
     * 40 give 105.
     */
    private fun bottomMarginMiniTopBar(): Int {
        return miniTopBarHeight.roundToInt() + pinnedPanelHeight
    }

    /**
     * The margin is chosen from isTopBarExpanded, which only flips when an animation ends. A call
     * during an animation therefore uses the state from before it.
     */
    fun updateBrowserBottomMargin(pinnedPanelHeight: Int) {
        this.pinnedPanelHeight = pinnedPanelHeight
        container?.updateMargins(bottom = if (isTopBarExpanded) bottomMarginFullTopBar() else bottomMarginMiniTopBar())
    }

    /**
     * Observers receive onCollapseStart or onExpandStart in the animators' start listeners, after
     * the scene swap begins.
     */
    fun addTopBarAnimationObservers(topBarAnimationObserver: TopBarAnimationObserver) {
        topBarAnimationObservers.add(topBarAnimationObserver)
    }
}
