/*
 * Resizes the current tab view as the bottom sheet slides, and starts Material container
 * transforms between the current tab card, grid tile backgrounds and the views they morph into.
 * The slide observer and all three transforms share the mutable currentTabView, so it must be set
 * before transformToCurrentTab runs, because that method dereferences the end view with !!. Every
 * transform animates for the same duration with transparent scrim and containers. The two
 * transforms away from a tab report completion through a shared listener, whatever way the
 * transition stops.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialContainerTransform.ProgressThresholds
import com.selviren.klarnabrowser.ui.R

/**
 * This class implements a simple coordinator for the [KlarnaTabsOverviewView].
 * It observes bottom sheet slides to resize the [CurrentTabView] and runs the
 * container transforms between the current tab, the grid items and their targets.
 */
internal class TabsOverviewCoordinator : KlarnaTabsOverviewView.BottomSheetSlideObserver {

    /**
     * Read on every slide, and used as the end view of transformToCurrentTab and the start view of
     * transformFromCurrentTab.
     */
    var currentTabView: CurrentTabView? = null

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

        // the scaling is the slide offset inverted around the collapsed state
        val scaling = run {
            // Both branches give -slideOffset: an offset of 0.5 gives 0.5 and then -0.5, and an
            // offset of -0.5 gives 1.5 and then 0.5.
            val trueScaling = 1 - slideOffset
            if (trueScaling > 1) trueScaling - 1 else -(1 - trueScaling)
        }

        // Does nothing while no current tab view is attached.
        currentTabView?.updateSize(scaling)
    }

    fun transformToCurrentTab(container: ViewGroup, start: View) {
        val transform = MaterialContainerTransform().apply {
            duration = ANIMATION_DURATION
            startView = start
            endView = currentTabView?.tabTileCard
            addTarget(endView!!)
            scrimColor = Color.TRANSPARENT
            setAllContainerColors(Color.TRANSPARENT)
            // The fade runs over the first 20% of the 300 ms, which is 60 ms, so the current tab
            // card shows early in the morph.
            setFadeProgressThresholds(ProgressThresholds(0f, 0.2f))
            isDrawDebugEnabled = DRAW_DEBUG_ENABLED
        }

        // The scene is captured now, and changes made to the container before the next frame are
        // animated, so the caller must change the layout after this call.
        TransitionManager.beginDelayedTransition(container, transform)
    }

    fun transformFromCurrentTab(
        container: ViewGroup,
        end: View,
        transitionEnd: () -> Unit
    ) {
        val transform = MaterialContainerTransform().apply {
            duration = ANIMATION_DURATION
            startView = currentTabView?.tabTileCard
            endView = end
            addTarget(endView!!)
            scrimColor = Color.TRANSPARENT
            setAllContainerColors(Color.TRANSPARENT)
            // The fade runs only over the last 20%, from 240 ms to 300 ms, so the current tab card
            // stays visible for most of the morph.
            setFadeProgressThresholds(ProgressThresholds(0.8f, 1f))
            isDrawDebugEnabled = DRAW_DEBUG_ENABLED
            this.addListener(transitionFinishListener(transitionEnd))
        }

        TransitionManager.beginDelayedTransition(container, transform)
    }

    fun transformFromGridTab(
        container: ViewGroup,
        gridItemView: View,
        end: View,
        transitionEnd: () -> Unit
    ) {
        val transform = MaterialContainerTransform().apply {
            duration = ANIMATION_DURATION
            // The morph starts from the tile's background child, not from the whole grid item.
            startView = gridItemView.findViewById<View>(R.id.tab_tile_background)
            endView = end
            addTarget(endView!!)
            scrimColor = Color.TRANSPARENT
            setAllContainerColors(Color.TRANSPARENT)
            setFadeProgressThresholds(ProgressThresholds(0.8f, 1f))
            isDrawDebugEnabled = DRAW_DEBUG_ENABLED
            this.addListener(transitionFinishListener(transitionEnd))
        }

        TransitionManager.beginDelayedTransition(container, transform)
    }

    companion object {
        /**
         * Duration in milliseconds, shared by all three transforms.
         */
        private const val ANIMATION_DURATION = 300L
        private const val DRAW_DEBUG_ENABLED = false
    }

    /**
     * Both end and cancel call the callback, so the caller is told once whether the transition
     * finishes or is cancelled. Each path detaches the listener so it cannot fire again.
     */
    private fun transitionFinishListener(
        transitionEnd: () -> Unit
    ): TransitionListenerAdapter = object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            transitionEnd()
            transition.removeListener(this)
        }

        override fun onTransitionCancel(transition: Transition) {
            transitionEnd()
            transition.removeListener(this)
        }
    }
}
