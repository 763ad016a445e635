/*
 * Builds a `MotionLayout.TransitionListener` from separate lambdas. Each default is a no-op, so a
 * caller passes only the callbacks it needs. The lambdas are `crossinline` because they are called
 * from inside the anonymous listener object and not directly in the inline body. The expression
 * returns whatever `addTransitionListener` returns.
 */
package com.selviren.klarnabrowser.ui.ext

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * An inline wrapper of `MotionLayout.addTransitionListener` that automatically removes listener
 * upon triggering a transition completed event.
 *
 * @param  onStart    Underlying [MotionLayout.TransitionListener] helper function invoked
 *                    when the transition has started.
 * @param  onChange   Underlying [MotionLayout.TransitionListener] helper function invoked
 *                      when the transition progress changes.
 * @param onComplete  Underlying [MotionLayout.TransitionListener] helper function invoked
 *                    when the transition completes.
 * @param onTrigger    Underlying [MotionLayout.TransitionListener] helper function invoked
 *                    when a transition trigger fires.
 */
internal inline fun MotionLayout.addMotionTransitionListener(
    crossinline onStart:
    (
        motionLayout: MotionLayout,
        startId: Int,
        endId: Int,
    ) -> Unit = { _, _, _ -> },
    crossinline onChange:
    (
        motionLayout: MotionLayout,
        startId: Int,
        endId: Int,
        progress: Float,
    ) -> Unit = { _, _, _, _ -> },
    crossinline onComplete: (
        motionLayout: MotionLayout,
        currentId: Int,
    ) -> Unit = { _, _ -> },
    crossinline onTrigger:
    (
        motionLayout: MotionLayout,
        triggerId: Int,
        positive: Boolean,
        progress: Float,
    ) -> Unit = { _, _, _, _ -> },
) = addTransitionListener(object : MotionLayout.TransitionListener {
    // Start, change and trigger events all reach their lambdas until the first completion removes
    // the listener.
    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        onStart(motionLayout, startId, endId)
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout,
        startId: Int,
        endId: Int,
        progress: Float,
    ) {
        onChange(motionLayout, startId, endId, progress)
    }

    // The listener is removed only on completion. If the transition never completes, it stays
    // attached and keeps receiving events.
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        onComplete(motionLayout, currentId)
        // The removal runs after `onComplete`, so any code in `onComplete` still executes while
        // the listener is registered.
        motionLayout.removeTransitionListener(this)
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout,
        triggerId: Int,
        positive: Boolean,
        progress: Float,
    ) {
        onTrigger(motionLayout, triggerId, positive, progress)
    }
})
