/*
 * Builds and updates the React Native views the browser shows, one kind for each ReactViewData
 * subtype. startView picks the builder from the data's subtype. The hybrid and pinned panel views
 * are started on the application's ReactInstanceManager and the bottom sheet on its ReactHost,
 * each found through the current activity's application. Optional swipe and size callbacks are
 * attached to the new view, and later data changes go through updateViewProperties.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactContext
import com.selviren.klarnabrowser.browser.ui.BottomSheetViewData
import com.selviren.klarnabrowser.browser.ui.HybridViewData
import com.selviren.klarnabrowser.browser.ui.PinnedPanelViewData
import com.selviren.klarnabrowser.browser.ui.ReactRootViewManager
import com.selviren.klarnabrowser.browser.ui.ReactViewData
import com.selviren.klarnabrowser.ui.listeners.ViewSizeListener
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureCallback
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureHandler

/**
 * Implementation of ReactRootViewManager. Handles React Native views in the browser.
 */
class KlarnaReactViewManager(private val context: ReactContext) : ReactRootViewManager {
    override fun startView(
        data: ReactViewData,
        swipeGestureCallback: SwipeGestureCallback?,
        viewSizeListener: ViewSizeListener?,
    ): View? {
        // Any other ReactViewData subtype gets no view, and null is returned.
        return when (data) {
            is HybridViewData -> startHybridView(data, swipeGestureCallback)
            is PinnedPanelViewData -> startPinnedView(data, viewSizeListener)
            is BottomSheetViewData -> startBottomSheetView(data)
            else -> null
        }
    }

    override fun updateViewProperties(
        view: View,
        data: ReactViewData,
    ) {
        // Only a hybrid view's contentId can change; the cast leaves any view that is not a
        // KlarnaHybridView untouched.
        when (data) {
            is HybridViewData ->
                (view as? KlarnaHybridView)?.apply {
                    updateReactViewProperties(contentId = data.contentId)
                }

            is PinnedPanelViewData -> {
                // Nothing to update for the pinned panel
            }

            else -> Unit
        }
    }

    /**
     * The view uses the current activity as its context when there is one, else the React context.
     * The React app is started only if that activity's application is a ReactApplication with an
     * instance manager; otherwise the view is returned without a running app.
     */
    private fun startHybridView(
        data: HybridViewData,
        swipeGestureCallback: SwipeGestureCallback?,
    ): View =
        KlarnaHybridView(context.currentActivity ?: context).apply {
            (this@KlarnaReactViewManager.context.currentActivity?.application as? ReactApplication)?.reactNativeHost?.reactInstanceManager?.let {
                startReactView(
                    data.contentId,
                    it,
                )
            }

            // With a swipe callback, a detector built on SwipeGestureHandler receives the touches
            // that KlarnaHybridView.onInterceptTouchEvent passes on.
            swipeGestureCallback?.let {
                gestureDetector =
                    GestureDetectorCompat(
                        this@KlarnaReactViewManager.context,
                        SwipeGestureHandler(this, it),
                    )
            }
        }

    /**
     * The pinned bottom sheet is a surface of the new architecture's ReactHost; an app without one
     * (the bridge) gets the empty sheet.
     */
    private fun startBottomSheetView(data: BottomSheetViewData): View =
        KlarnaPinnedBottomSheetSurface(context.currentActivity ?: context).apply {
            (this@KlarnaReactViewManager.context.currentActivity?.application as? ReactApplication)?.reactHost?.let {
                startReactView(data.contentId, it)
            }
        }

    /**
     * Built like the hybrid view, except that size changes go to the listener instead of swipes
     * going to a gesture detector.
     */
    private fun startPinnedView(
        data: PinnedPanelViewData,
        viewSizeListener: ViewSizeListener?,
    ): View =
        KlarnaPinnedPanelView(context.currentActivity ?: context).apply {
            (this@KlarnaReactViewManager.context.currentActivity?.application as? ReactApplication)?.reactNativeHost?.reactInstanceManager?.let {
                startReactView(
                    data.contentId,
                    it,
                )
            }

            viewSizeListener?.let { this.viewSizeListener = it }
        }
}
