/*
 * A React Native root view that runs the "hybrid" app with a contentId as its launch property, can
 * replace that property later, and unmounts the app when it leaves its window. Touches passing
 * through it are also shown to an optional gesture detector.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.selviren.klarnabrowser.ui.ext.setThemeBackgroundColor

/**
 * ReactRootView for the hybrid component.
 */
class KlarnaHybridView(context: Context?) : ReactRootView(context, null) {
    var gestureDetector: GestureDetectorCompat? = null

    init {
        tag = "KlarnaHybridView"
        setThemeBackgroundColor()
    }

    /**
     * The detector only observes the touches: the returned value is still super's, so the detector
     * does not decide interception.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            gestureDetector?.onTouchEvent(event)
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun startReactView(contentId: String?, instanceManager: ReactInstanceManager) {
        startReactApplication(
            instanceManager,
            "hybrid",
            Bundle().apply {
                putString("contentId", contentId)
            },
        )
    }

    /**
     * Replaces the app properties with a bundle that holds only the new contentId.
     */
    fun updateReactViewProperties(contentId: String?) {
        setAppProperties(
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
