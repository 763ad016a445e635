/*
 * A React Native root view running the "pinned_panel" app for a given contentId. Its height
 * follows its React content, its size changes go to an optional listener, and the app is unmounted
 * when the view leaves its window.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.content.Context
import android.os.Bundle
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.selviren.klarnabrowser.ui.listeners.ViewSizeListener

/**
 * ReactRootView for the pinned panel component.
 */
class KlarnaPinnedPanelView(context: Context?) : ReactRootView(context, null) {
    var viewSizeListener: ViewSizeListener? = null

    init {
        tag = "KlarnaPinnedPanelView"
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 0 is the UNSPECIFIED measure spec with size 0, so the height is left unconstrained and
        // the content decides it, while the width keeps the parent's constraint.
        super.onMeasure(widthMeasureSpec, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewSizeListener?.onSizeChanged(w, h)
    }

    fun startReactView(contentId: String?, instanceManager: ReactInstanceManager) {
        startReactApplication(
            instanceManager,
            "pinned_panel",
            Bundle().apply {
                putString("contentId", contentId)
            },
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unmountReactApplication()
    }
}
