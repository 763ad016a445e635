/*
 * Turns fling gestures on a view into left or right swipe callbacks. A fling counts only if it is
 * mostly horizontal, long enough, fast enough and starts in a thin strip at the matching edge of
 * the view.
 */
package com.selviren.klarnabrowser.ui.swipehandler

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeGestureHandler(
    private val view: View,
    private val swipeGestureCallback: SwipeGestureCallback
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A fling with no start event is ignored.
        e1?.let { handleRightAndLeftSwipeGesture(it, e2, velocityX) }
        // Returning false leaves the fling unconsumed, even after a swipe is reported.
        return false
    }

    fun handleRightAndLeftSwipeGesture(e1: MotionEvent, e2: MotionEvent, velocityX: Float) {
        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y
        // Both limits are 100, so a move of 90 across and 10 down is rejected.
        if (abs(diffX) > abs(diffY) &&
            abs(diffX) > SWIPE_THRESHOLD &&
            abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
        ) {
            // Only swipes that start near the left or right edge of the view count
            val swipeAreaStart = view.measuredWidth / SWIPE_START_AREA_PORTION
            // The strips are a twentieth of the width: at 1000 wide, starts below 50 or above 950
            // qualify.
            val swipeAreaEnd = view.measuredWidth - swipeAreaStart

            // A rightward move from the left strip is a right swipe, and a leftward move from the
            // right strip is a left swipe.
            if (e1.x < swipeAreaStart && diffX > 0) {
                swipeGestureCallback.onSwipeRight()
            } else if (e1.x > swipeAreaEnd && diffX < 0) {
                swipeGestureCallback.onSwipeLeft()
            }
        }
    }

    companion object {
        private const val SWIPE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
        private const val SWIPE_START_AREA_PORTION = 20
    }
}
