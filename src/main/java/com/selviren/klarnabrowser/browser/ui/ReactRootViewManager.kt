/*
 * Declares how React-backed views are built from view data and later updated. startView may return
 * null, and the tag constants name the hybrid view and the pinned panel view.
 */
package com.selviren.klarnabrowser.browser.ui

import android.view.View
import com.selviren.klarnabrowser.ui.listeners.ViewSizeListener
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureCallback

interface ReactRootViewManager {
    fun startView(
        data: ReactViewData,
        swipeGestureCallback: SwipeGestureCallback? = null,
        viewSizeListener: ViewSizeListener? = null
    ): View?

    fun updateViewProperties(view: View, data: ReactViewData)

    companion object {
        const val HYBRID_VIEW_TAG = "KlarnaHybridView"

        const val PINNED_PANEL_VIEW_TAG = "KlarnaPinnedPanelView"

    }
}
