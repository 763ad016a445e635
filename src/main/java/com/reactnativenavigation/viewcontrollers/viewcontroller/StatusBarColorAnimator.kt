/*
 * Builds animators that move the activity window's status bar color from a start to an end color,
 * and pushes each frame's value through SystemUiUtils.
 */
package com.reactnativenavigation.viewcontrollers.viewcontroller

import android.animation.ValueAnimator
import android.app.Activity
import android.view.Window
import com.reactnativenavigation.utils.ColorUtils
import com.reactnativenavigation.utils.SystemUiUtils
import com.reactnativenavigation.views.animations.ColorAnimator
import java.lang.ref.WeakReference

class StatusBarColorAnimator(val activity: Activity) {
    private val colorAnimator = ColorAnimator()
    /**
     * Held weakly so that a running animator does not keep the window reachable; the window is
     * fetched again on every frame.
     */
    private val windowRef: WeakReference<Window> = WeakReference(activity.window)

    private fun applyAlpha(color: Int, withAlpha: Boolean): Int {
        return if (withAlpha) {
            // Only the end color gets alpha 165; the start color is used unchanged.
            ColorUtils.setAlpha(color, 165)
        } else {
            color
        }
    }

    fun getAnimator(startColor: Int, endColor: Int, withAlpha: Boolean): ValueAnimator =
        colorAnimator.getAnimation(startColor, applyAlpha(endColor, withAlpha))
            .apply {
                addUpdateListener { animation ->
                    val window = windowRef.get()
                    SystemUiUtils.setStatusBarColor(window, animation.animatedValue as Int)
                }
            }
}
