/*
 * Holds back a callback until a set time has passed since the first call.
 */
package com.ixvilix.docv.core.internal.patterns.debounce

import com.ixvilix.docv.core.internal.timer.Duration
import com.ixvilix.docv.core.internal.timer.Milliseconds
import com.ixvilix.docv.core.internal.timer.getCurrentTime

/**
 * Runs the callback only once the given time has elapsed since the first call.
 */
open class DelayInitialCall {
    private var firstCallTime = UNSET_DETECTION_TIME

    open fun delayCallsUntilElapsed(time: Duration, onCallAllowed: () -> Unit) {
        if (firstCallTime == UNSET_DETECTION_TIME) {
            firstCallTime = getCurrentTime()
        }

        // The start time is never reset. With time 500 ms and a first call at 1000, a call at 1300
        // is skipped and every call from 1500 on runs.
        if (Milliseconds(getCurrentTime() - firstCallTime) >= time) {
            onCallAllowed()
        }
    }

    companion object {
        const val UNSET_DETECTION_TIME = -1L
    }
}
