/*
 * Attaches a transition listener that runs a callback once, when the transition ends or is
 * cancelled.
 */
package com.selviren.klarnabrowser.ui.ext

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.google.android.material.transition.MaterialContainerTransform

@Suppress("DEPRECATION")
internal fun MaterialContainerTransform.setTransitionEndListener(listener: () -> Unit) {
    addListener(transitionFinishListener(listener))
}

@Suppress("DEPRECATION")
internal fun transitionFinishListener(transitionEnd: () -> Unit) =
    object : TransitionListenerAdapter() {
        // Both end and cancel run the callback and then remove the listener. Whichever comes first
        // is the only one that fires.
        override fun onTransitionCancel(transition: Transition) {
            transitionEnd()
            transition.removeListener(this)
        }

        override fun onTransitionEnd(transition: Transition) {
            transitionEnd()
            transition.removeListener(this)
        }
    }
