/*
 * Extends WebView to track vertical drags for scroll listeners and to decide when pull-to-refresh
 * may start. onTouchEvent records each gesture's start height and start Y and computes the running
 * delta. ACTION_MOVE and onScrollChanged pass that delta to listeners while the gesture lasts.
 * onOverScrolled turns the clamp state into the value sent to the pull-to-refresh callback.
 * Refresh is switched off at every touch down and can only be switched back on by an over-scroll
 * report.
 */
package com.selviren.klarnabrowser.webviewengine

import android.content.Context
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import com.selviren.klarnabrowser.engine.EngineSettings

class CoreWebView(
    context: Context,
    val browserSettings: EngineSettings,
) : WebView(context) {

    private var touchDownHeight = 0
    private var lastDeltaY = 0
    private var lastY = 0
    private var lastClampedTopY = true
    /**
     * False from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; scroll changes outside that window,
     * such as a fling after release, are not forwarded.
     */
    private var hasGestureFinished = true
    private var canPullToRefresh = true
    private var verticalScrollListeners: MutableSet<(Int) -> Unit> = mutableSetOf()
    private var enablePullToRefreshCallback: ((Boolean) -> Unit)? = null

    fun addVerticalScrollListener(callback: (Int) -> Unit) {
        verticalScrollListeners.add(callback)
    }

    fun setPullToRefreshCallback(callback: (Boolean) -> Unit) {
        this.enablePullToRefreshCallback = callback
    }

    fun removePullToRefreshCallback() {
        this.enablePullToRefreshCallback = null
    }

    private fun enablePullToRefresh(enable: Boolean) {
        enablePullToRefreshCallback?.invoke(enable)
    }

    /**
     * Returns null untouched when WebView offers no connection; otherwise the input type the page
     * chose is replaced by plain text with no suggestions and the visible-password variation.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        val ic: InputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        outAttrs?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        return ic
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!hasGestureFinished) {
            // Listeners get the drag delta, not t - oldt, so the value is the finger distance
            // since touch down.
            verticalScrollListeners.forEach { it(lastDeltaY) }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Works on a copy, which is recycled after super has handled it.
        val event = MotionEvent.obtain(ev)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownHeight = height
                hasGestureFinished = false
                enablePullToRefresh(false)
                lastY = event.y.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // Compensates for view height changes since the gesture started
                val log = touchDownHeight - height
                // lastY is set only on ACTION_DOWN, so deltaY is cumulative. For example, touch
                // down at y 500 with height 1000, then move to y 620 with height 1040: log is -40
                // and deltaY is 500 - 620 + 40 = -80, a downward pull.
                val deltaY = lastY - event.y.toInt() - log
                lastClampedTopY = deltaY <= 0
                lastDeltaY = deltaY

                // At the top, a downward pull scrolls nothing, so onScrollChanged would not fire;
                // the delta is reported here instead.
                if (scrollY == 0 && lastDeltaY < 0) {
                    verticalScrollListeners.forEach { it(lastDeltaY) }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hasGestureFinished = true
            }

            else -> {}
        }
        return super.onTouchEvent(event).also { event.recycle() }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // True when clamped vertically while not dragging upward; the scrollY == 0 check below
        // limits the outcome to the top edge.
        lastClampedTopY = clampedY && lastDeltaY <= 0
        // Any unclamped or upward report blocks refresh, and only a clamped report after the
        // gesture has ended unblocks it, so a drag that scrolls up to the top cannot start a
        // refresh in the same gesture.
        if (!lastClampedTopY) {
            canPullToRefresh = false
        }
        if (lastClampedTopY && hasGestureFinished) {
            canPullToRefresh = true
        }
        enablePullToRefresh(canPullToRefresh && scrollY == 0)
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }
}
