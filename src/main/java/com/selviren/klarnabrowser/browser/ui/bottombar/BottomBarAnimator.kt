/*
 * Slides the browser's bottom bar in step with the top bar. As a TopBarAnimationObserver it reacts
 * to expand and collapse starts by animating the bar's vertical translation over 300 ms.
 * setupAnimation must be called first; until then both callbacks do nothing.
 */
package com.selviren.klarnabrowser.browser.ui.bottombar

import android.content.Context
import android.view.View
import com.selviren.klarnabrowser.browser.ui.topbar.TopBarAnimationObserver
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.widgets.bottombar.BrowserBottomBarView

internal class BottomBarAnimator(context: Context) : TopBarAnimationObserver {

    companion object {
        const val BOTTOM_BAR_HEIGHT_DP = 60F
        private const val BOTTOM_BAR_ANIMATION_DURATION = 300L
    }

    /**
     * Collapsing moves the bar down by 60 dp converted to pixels.
     */
    private val bottomBarHeight = convertDpToPixel(BOTTOM_BAR_HEIGHT_DP, context)
    private var bottomBar: View? = null

    fun setupAnimation(bottomBar: BrowserBottomBarView) {
        this.bottomBar = bottomBar
    }

    override fun onExpandStart() {
        bottomBar?.apply {
            // A translationY of 0 returns the bar to its laid-out position.
            animate()
                .translationY(0f)
                .setDuration(BOTTOM_BAR_ANIMATION_DURATION)
        }
    }

    override fun onCollapseStart() {
        bottomBar?.apply {
            animate()
                .translationY(bottomBarHeight)
                .setDuration(BOTTOM_BAR_ANIMATION_DURATION)
        }
    }
}
