/*
 * Receives the edge swipes the gesture handler recognizes, one method per direction.
 */
package com.selviren.klarnabrowser.ui.swipehandler

interface SwipeGestureCallback {
    fun onSwipeLeft()
    fun onSwipeRight()
}
