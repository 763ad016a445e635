/*
 * Creates ARGB color animators: either bare ones, whose values listeners must apply, or ones bound
 * to a property of a view.
 */
package com.reactnativenavigation.views.animations

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View

class ColorAnimator {

    @SuppressLint("NewApi")
    fun getAnimation(startColor: Int, endColor: Int): ValueAnimator {
        return createAnimator(
            null,
            startColor,
            endColor
        )
    }

    @SuppressLint("NewApi")
    fun getAnimation(view: View, startColor: Int, endColor: Int): ValueAnimator {
        return createAnimator(
            view,
            startColor,
            endColor
        )
    }

    @SuppressLint("NewApi")
    private fun createAnimator(
        view: View?,
        startColor: Int,
        endColor: Int
    ): ValueAnimator = if (view == null) {
        // With no view, nothing is set automatically; callers read animatedValue in an update
        // listener, as StatusBarColorAnimator does.
        ValueAnimator.ofArgb(startColor, endColor)
    } else {
        // ofArgb interpolates the alpha, red, green and blue channels separately.
        ObjectAnimator.ofArgb(view, getBkgColorProperty(view), startColor, endColor)
    }
}
