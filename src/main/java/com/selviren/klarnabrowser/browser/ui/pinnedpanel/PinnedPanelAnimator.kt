/*
 * Keeps a bottom-anchored panel placed just above the bottom bar, following the top bar's expand
 * and collapse animations, and slides it in and out from below the screen edge. `setupAnimation`
 * must run first, since every other method does nothing while `pinnedPanel` is null. The expand
 * and collapse callbacks record in `isBottomBarVisible` whether the bar is shown, and
 * `showPinnedPanel` reads that flag to pick where the panel comes to rest.
 */
package com.selviren.klarnabrowser.browser.ui.pinnedpanel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.selviren.klarnabrowser.browser.ui.topbar.TopBarAnimationObserver
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel

/**
 * Handles the animations of a View that should move in sync with the toolbar
 */
class PinnedPanelAnimator(context: Context) : TopBarAnimationObserver {

    var pinnedPanel: View? = null

    /**
     * Fixed 60dp offset in pixels. At a density of 2 this is 120px, so the panel rests at
     * translationY -120 while the bar is shown.
     */
    private val bottomBarHeight = 60f.convertDpToPixel(context)
    private var isBottomBarVisible = true

    /**
     * Bottom gravity with translationY 0 puts the panel flush with the parent's bottom edge. It
     * starts invisible so it doesn't flash there before `showPinnedPanel` slides it in.
     */
    fun setupAnimation(pinnedPanel: View) {
        val layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        pinnedPanel.layoutParams = layoutParams
        pinnedPanel.visibility = View.INVISIBLE
        this.pinnedPanel = pinnedPanel
    }

    /**
     * A negative translation lifts the panel by the bar height so the bar doesn't cover it.
     */
    override fun onExpandStart() {
        isBottomBarVisible = true
        pinnedPanel?.animate()?.translationY(-bottomBarHeight)?.setDuration(PINNED_PANEL_ANIMATION_DURATION)
    }

    /**
     * With the bar hidden, the panel drops back to the parent's bottom edge.
     */
    override fun onCollapseStart() {
        isBottomBarVisible = false
        pinnedPanel?.animate()?.translationY(0f)?.setDuration(PINNED_PANEL_ANIMATION_DURATION)
    }

    fun showPinnedPanel(onAnimationEnd: (Int) -> Unit) {
        pinnedPanel?.let { pinnedPanel ->
            pinnedPanel.translationY = pinnedPanel.height.toFloat()
            pinnedPanel.visibility = View.VISIBLE
            pinnedPanel.animate()
                .translationY(if (isBottomBarVisible) -bottomBarHeight else 0f)
                .setDuration(PINNED_PANEL_ANIMATION_DURATION)
                .withEndAction {
                    onAnimationEnd(pinnedPanel.height)
                }
        }
    }

    /**
     * Hides the PinnedPanel
     *
     * @param onAnimationEnd callback when the hide animation ends
     */
    fun hidePinnedPanel(onAnimationEnd: (View) -> Unit) {
        // The panel slides down by its own height until it is out of view, then the reference is
        // dropped so later expand and collapse callbacks no longer move it.
        pinnedPanel?.let { pinnedPanel ->
            pinnedPanel.animate()?.apply {
                translationY(pinnedPanel.height.toFloat())
                setDuration(PINNED_PANEL_ANIMATION_DURATION)
                setListener(object : AnimatorListenerAdapter() {
                    // The platform calls `onAnimationEnd` after `onAnimationCancel`. This flag
                    // stops the callback and the cleanup from running twice.
                    private var isCancelled = false

                    override fun onAnimationEnd(animation: Animator) {
                        if (isCancelled) return
                        onAnimationEnd(pinnedPanel)
                        clearPinnedPanelView()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isCancelled = true
                        onAnimationEnd(pinnedPanel)
                        clearPinnedPanelView()
                    }
                })
            }
        }
    }

    internal fun clearPinnedPanelView() {
        pinnedPanel = null
    }

    companion object {
        private const val PINNED_PANEL_ANIMATION_DURATION = 300L
    }
}
