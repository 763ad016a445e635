package com.selviren.shoppingwebcomponentlib.webcomponent.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.JavascriptInterface
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewDelegate

/**
 * The web component's WebView. It tells its delegate when the user touches the page, when it gains
 * or loses focus, whether pull-to-refresh may start (only with the page scrolled to its top), and
 * the messages that the page posts through window.ReactNativeWebView.postMessage(data).
 */
@SuppressLint("ViewConstructor")
class WebView(context: Context) : android.webkit.WebView(context) {

    lateinit var delegate: WebViewDelegate

    private var overrideKeyboardToolbar = false

    init {
        addJavascriptInterface(MessageInterface(), MESSAGE_INTERFACE)
    }

    inner class MessageInterface {
        @JavascriptInterface
        fun postMessage(data: String) = delegate.onScriptMessage(mapOf("data" to data))
    }

    /**
     * With the override on, the keyboard shows no full-screen editor or toolbar of its own: the
     * page's HTML and CSS stay in view.
     */
    fun setOverrideKeyboardToolbar(override: Boolean) {
        overrideKeyboardToolbar = override
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        if (overrideKeyboardToolbar) {
            outAttrs.imeOptions = outAttrs.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN
        }
        return connection
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> delegate.onUserInteraction(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> delegate.onUserInteraction(false)
        }
        return super.onTouchEvent(event)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        delegate.onFocusedInteractionUpdate(focused)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        delegate.onUserSwipeToRefresh(t == 0)
    }

    companion object {
        const val MESSAGE_INTERFACE = "ReactNativeWebView"
    }
}
