/*
 * Wraps a CoreWebView as an EngineView. At construction it installs long-click, touch and scroll
 * listeners on the WebView, then fans each event out, tagged with engineId, to sets of engine
 * listeners. Touches also feed a gesture detector whose swipe handler calls back into onSwipeLeft
 * and onSwipeRight for history navigation. Long presses turn WebView hit-test results into
 * HitResult values, and image links take an asynchronous route through requestFocusNodeHref and
 * ImageHandler. Pull-to-refresh, scroll callbacks, content height and capture pass straight
 * through to the WebView.
 */
package com.selviren.klarnabrowser.webviewengine

import android.graphics.Picture
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import androidx.core.view.GestureDetectorCompat

import com.selviren.klarnabrowser.engine.EngineView
import com.selviren.klarnabrowser.engine.listeners.EngineLongPressListener
import com.selviren.klarnabrowser.engine.listeners.EngineScrollChangedListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener
import com.selviren.klarnabrowser.engine.models.HitResult
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureCallback
import com.selviren.klarnabrowser.ui.swipehandler.SwipeGestureHandler

internal class KlarnaEngineView(
    private val engineId: String,
    private val webView: CoreWebView
) : EngineView,
    SwipeGestureCallback {

    /**
     * These are sets, so adding the same listener object twice registers it only once.
     */
    private val coreLongPressListener = mutableSetOf<EngineLongPressListener>()
    private val coreOnTouchListeners = mutableSetOf<EngineTouchListener>()
    private val coreOnScrollChangedListener = mutableSetOf<EngineScrollChangedListener>()

    /**
     * The swipe handler gets this view as its SwipeGestureCallback, so detected swipes land in
     * onSwipeRight and onSwipeLeft.
     */
    private var gestureDetector = GestureDetectorCompat(webView.context, SwipeGestureHandler(webView, this))

    init {
        webView.setOnLongClickListener { _ ->
            val engineView = this
            val hitTestResult = webView.hitTestResult

            return@setOnLongClickListener onLongClick(engineView, engineId, hitTestResult)
        }

        webView.setOnTouchListener { _: View, motionEvent: MotionEvent ->
            return@setOnTouchListener onTouch(motionEvent)
        }

        // Scroll listeners receive only the new scroll offsets; the previous offsets are dropped.
        webView.setOnScrollChangeListener { _, scrollX, scrollY, _, _ ->
            coreOnScrollChangedListener.forEach { it.onScrollChanged(engineId, scrollX, scrollY) }
        }
    }

    override fun setPullToRefreshCallback(callback: (Boolean) -> Unit) {
        webView.setPullToRefreshCallback(callback)
    }

    override fun addVerticalScrollListener(callback: (Int) -> Unit) {
        webView.addVerticalScrollListener(callback)
    }

    override fun removePullToRefreshCallback() {
        webView.removePullToRefreshCallback()
    }

    override fun getRootView(): View {
        return webView
    }

    override fun getContentHeight(): Int {
        return webView.contentHeight
    }

    override fun capture(): Picture {
        return webView.capturePicture()
    }

    override fun addOnTouchListener(onTouchListener: EngineTouchListener) {
        coreOnTouchListeners.add(onTouchListener)
    }

    override fun addOnScrollChangedListener(onScrollChangedListener: EngineScrollChangedListener) {
        coreOnScrollChangedListener.add(onScrollChangedListener)
    }

    override fun addOnLongPressListener(onLongPressListener: EngineLongPressListener) {
        coreLongPressListener.add(onLongPressListener)
    }

    /**
     * The cast throws for any argument that is not an android.os.Message. Because the call is
     * posted, it runs on a later turn of the WebView's thread rather than immediately.
     */
    override fun requestFocusNodeHref(message: Any) {
        webView.post {
            webView.requestFocusNodeHref(message as Message)
        }
    }

    private fun onTouch(motionEvent: MotionEvent): Boolean {
        // Gesture detection sees every event before the touch listeners, and independently of
        // them.
        gestureDetector.onTouchEvent(motionEvent)
        val type = motionEvent.toEngineMotionEventType()
        val engineMotionEvent = EngineTouchListener.EngineMotionEvent(motionEvent.x, motionEvent.y, type)
        coreOnTouchListeners.forEach { it.onTouchEvent(engineId, engineMotionEvent) }

        // Returning false lets the WebView handle the touch event as well
        return false
    }

    private fun onLongClick(engineView: EngineView, engineId: String, hitTestResult: WebView.HitTestResult): Boolean {
        // For image links, the href lookup is posted before message.target is set. Because the
        // post runs later, the ImageHandler is attached before the WebView fills in and sends the
        // message. toEngineResult returns null for this type, so the long click returns false and
        // listeners get only the later ImageSrc result.
        if (hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Trigger asynchronous image link lookup
            val message = Message()
            engineView.requestFocusNodeHref(message)
            message.target = ImageHandler { notifyLongPressListeners(engineId, it) }
        }
        // The long click is consumed (true) only when a mapped result was sent to listeners;
        // unmapped types fall through to the WebView.
        return hitTestResult.toEngineResult()?.let {
            notifyLongPressListeners(engineId, it)
            true
        } ?: false
    }

    private fun notifyLongPressListeners(engineId: String, event: HitResult) {
        coreLongPressListener.forEach { it.onLongPress(engineId, event) }
    }

    private fun WebView.HitTestResult.toEngineResult(): HitResult? {
        val extra = extra ?: "" // The LongPressEvent is always sent, even if the extra is null
        // Plain links (SRC_ANCHOR_TYPE) are reported as Unknown; any type not listed, such as edit
        // text, yields null and no notification.
        return when (type) {
            WebView.HitTestResult.GEO_TYPE -> HitResult.Geo(extra)
            WebView.HitTestResult.PHONE_TYPE -> HitResult.Phone(extra)
            WebView.HitTestResult.EMAIL_TYPE -> HitResult.Email(extra)
            WebView.HitTestResult.IMAGE_TYPE -> HitResult.Image(extra)
            WebView.HitTestResult.SRC_ANCHOR_TYPE -> HitResult.Unknown(extra)
            else -> null // Not notifying
        }
    }

    private fun MotionEvent?.toEngineMotionEventType(): EngineTouchListener.EngineMotionEventType? {
        // This compares the raw action, so multi-touch actions such as ACTION_POINTER_DOWN map to
        // ACTION_UNHANDLED.
        return when (this?.action) {
            MotionEvent.ACTION_DOWN -> EngineTouchListener.EngineMotionEventType.ACTION_DOWN
            MotionEvent.ACTION_UP -> EngineTouchListener.EngineMotionEventType.ACTION_UP
            MotionEvent.ACTION_MOVE -> EngineTouchListener.EngineMotionEventType.ACTION_MOVE
            MotionEvent.ACTION_SCROLL -> EngineTouchListener.EngineMotionEventType.ACTION_SCROLL
            MotionEvent.ACTION_CANCEL -> EngineTouchListener.EngineMotionEventType.ACTION_CANCEL
            null -> null
            else -> EngineTouchListener.EngineMotionEventType.ACTION_UNHANDLED
        }
    }

    /**
     * Swiping right goes back a page and swiping left goes forward, each only when history allows;
     * otherwise the swipe does nothing.
     */
    override fun onSwipeRight() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    override fun onSwipeLeft() {
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }
}
