/*
 * Hosts the React Native "pinned_panel" surface in a frame whose height follows the rendered
 * content. Every touch is intercepted, handled by the frame and forwarded to the children, and is
 * always reported as consumed. Size changes go to `viewSizeListener`, which lets callers track the
 * content height. `startReactView` creates and starts the surface, and detaching stops it.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.children
import com.facebook.react.ReactHost
import com.facebook.react.interfaces.fabric.ReactSurface
import com.selviren.klarnabrowser.ui.listeners.ViewSizeListener

@SuppressLint("ViewConstructor")
internal class KlarnaPinnedPanelSurface(
    private val context: Context,
) : FrameLayout(context) {

    private var reactSurface: ReactSurface? = null
    var viewSizeListener: ViewSizeListener? = null

    init {
        tag = "KlarnaPinnedPanelView"
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        super.onInterceptTouchEvent(ev)
        // Intercept every touch event so this view handles it in onTouchEvent.
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The event runs through the frame's own handling first and then goes to each child, with
        // coordinates relative to this view.
        super.onTouchEvent(event)
        children?.forEach { view ->
            view.onTouchEvent(event)
        }
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The unspecified height together with the child's `WRAP_CONTENT` lets the panel take the
        // React content's natural height.
        super.onMeasure(widthMeasureSpec, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width and height are passed on, and the old size is dropped.
        viewSizeListener?.onSizeChanged(w, h)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactSurface?.stop()
        reactSurface = null
    }

    fun startReactView(contentId: String?, reactHost: ReactHost) {
        val properties = Bundle()
        // A null `contentId` is allowed and is passed through as the initial prop.
        properties.putString("contentId", contentId)

        reactSurface = reactHost.createSurface(context, CONTENT, properties)
        reactSurface?.let {
            addView(it.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        reactSurface?.start()
        requestDisallowInterceptTouchEvent(true)
    }

    companion object {
        const val CONTENT = "pinned_panel"
    }
}
