/*
 * Hosts a React Native surface that renders the pinned panel content inside a bottom-sheet frame,
 * and decides for each touch whether the sheet keeps it. The decision uses two values set from
 * outside: `position` comes from `setAnimatedIndexPosition`, which also hides the navigation bars
 * near the fully open state and shows them when closed, and `touchableContentHeight` comes from
 * `setContentHeight`. `startReactView` creates, attaches and starts the surface, and detaching
 * from the window stops it and drops the reference.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.facebook.react.ReactHost
import com.facebook.react.interfaces.fabric.ReactSurface
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import kotlin.math.pow

internal class KlarnaPinnedBottomSheetSurface(
    private val context: Context,
) : FrameLayout(context) {

    private var reactSurface: ReactSurface? = null
    var touchableContentHeight: Float = 0F
    var position: Float = 0F

    init {
        tag = "KlarnaBottomSheetView"
    }

    /**
     * Always intercepting sends every gesture, including those aimed at children, through this
     * view's `onTouchEvent`, which then forwards it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        super.onInterceptTouchEvent(ev)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Each child receives the same event object, with coordinates still relative to this view.
        children?.forEach { view ->
            view.onTouchEvent(event)
        }
        // A sheet with position above 0 keeps every touch, and one at -1 or below keeps none. In
        // between, only touches in the bottom strip are kept. For example, with a child height of
        // 1000 px and a content height that converts to 120 px, the threshold is 880: y=900 is
        // kept and y=500 is not. This case expects `startReactView` to have added a child first.
        return when {
            position > 0 -> true
            position <= -1 -> false
            else -> (event?.y ?: 0F) >
                (getChildAt(0).height - touchableContentHeight.convertDpToPixel(context))
        }
    }

    /**
     * A height spec of 0 is `MeasureSpec.UNSPECIFIED`, so children are measured at their own
     * height rather than limited by the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, 0)
    }

    private fun hideNavigationBars() {
        (context as? FragmentActivity)?.window?.let {
            WindowInsetsControllerCompat(it, it.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    private fun showNavigationBars() {
        (context as? FragmentActivity)?.window?.let {
            WindowInsetsControllerCompat(it, it.decorView).apply {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                show(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    /**
     * Truncates toward zero rather than rounding. For example, 0.897 becomes 89.7, then 89, then
     * 0.89.
     */
    fun Float.roundTo(n: Int): Float {
        val factor = 10f.pow(n)
        return (this * factor).toInt() / factor
    }

    fun setContentHeight(height: Float) {
        touchableContentHeight = height
    }

    /**
     * Values between 0 and 0.9 leave the bars as they are. Because of truncation, 0.899 becomes
     * 0.89 and does not hide them.
     */
    fun setAnimatedIndexPosition(idx: Float) {
        position = idx.roundTo(2)
        when {
            position >= 0.9F -> {
                hideNavigationBars()
            }

            position <= 0F -> {
                showNavigationBars()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reactSurface?.stop()
        reactSurface = null
    }

    fun startReactView(contentId: String?, reactHost: ReactHost) {
        val properties = Bundle()
        properties.putString("contentId", contentId)

        reactSurface = reactHost.createSurface(context, KlarnaPinnedPanelSurface.CONTENT, properties)
        reactSurface?.let { surface ->
            addView(surface.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        reactSurface?.start()
        // Asks the ancestors not to intercept touches, so this view receives them.
        requestDisallowInterceptTouchEvent(true)
    }
}
