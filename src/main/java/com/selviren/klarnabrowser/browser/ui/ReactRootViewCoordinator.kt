/*
 * Keeps the browser bar's bottom margin in step with the pinned panel's height and visibility. A
 * size change sets the margin and runs the show animation, unless the panel is hiding, is hidden
 * for the keyboard or has zero height. When the keyboard appears, the margin goes to zero and the
 * panel is set to GONE. When the keyboard goes away, the panel is shown again. setupPinnedPanel
 * must run first, because keyboard callbacks return early while the animator has no panel.
 */
package com.selviren.klarnabrowser.browser.ui

import android.content.Context
import android.view.View
import com.selviren.klarnabrowser.browser.ui.keyboard.KeyboardVisibilityListener
import com.selviren.klarnabrowser.browser.ui.pinnedpanel.PinnedPanelAnimator
import com.selviren.klarnabrowser.ui.listeners.ViewSizeListener

/**
 * Coordinates the display and animation of the pinned panel in the browser UI.
 * Handles keyboard visibility and applies animations for showing and hiding the panel.
 */
internal class ReactRootViewCoordinator(context: Context, private val browserBarCoordinator: BrowserBarCoordinator) : KeyboardVisibilityListener {

    private val pinnedPanelAnimator = PinnedPanelAnimator(context)

    var isPinnedPanelHiding = false

    private var isPinnedPanelHiddenForKeyboard = false

    init {
        browserBarCoordinator.addTopBarAnimationObserver(pinnedPanelAnimator)
    }

    fun setupPinnedPanel(pinnedPanel: View) {
        pinnedPanelAnimator.setupAnimation(pinnedPanel)
    }

    fun hidePinnedPanel(onAnimationEnd: (View) -> Unit) {
        // Set before the margin change so that size callbacks during the hide animation do nothing
        // until the end callback clears the flag.
        isPinnedPanelHiding = true
        browserBarCoordinator.updateBrowserBottomMargin(0)

        pinnedPanelAnimator.hidePinnedPanel { view ->
            isPinnedPanelHiding = false
            onAnimationEnd(view)
        }
    }

    val pinnedPanelSizeListener: ViewSizeListener = object : ViewSizeListener {
        override fun onSizeChanged(width: Int, height: Int) {
            if (isPinnedPanelHiding || isPinnedPanelHiddenForKeyboard || height == 0) return
            browserBarCoordinator.updateBrowserBottomMargin(height)
            showPinnedPanel()
        }
    }

    private fun showPinnedPanel() {
        pinnedPanelAnimator.showPinnedPanel { targetBottomMargin ->
            browserBarCoordinator.updateBrowserBottomMargin(targetBottomMargin)
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (pinnedPanelAnimator.pinnedPanel == null) return

        if (isVisible) {
            browserBarCoordinator.updateBrowserBottomMargin(0)
            pinnedPanelAnimator.pinnedPanel?.visibility = View.GONE
            isPinnedPanelHiddenForKeyboard = true
        } else when {
            // A panel that is still hiding or has zero height is not shown again. Either way the
            // keyboard flag clears, so later size changes take effect.
            !isPinnedPanelHiding && pinnedPanelAnimator.pinnedPanel?.height != 0 -> {
                showPinnedPanel()
                isPinnedPanelHiddenForKeyboard = false
            }

            else -> isPinnedPanelHiddenForKeyboard = false
        }
    }
}
