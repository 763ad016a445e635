/*
 * Runs an operation only when more than 5000 (Seconds(5).millis) has elapsed since construction or
 * the last run; calls made sooner are dropped.
 */
package com.ixvilix.docv.core.internal.timer

class IntervalExecutor {

    companion object {
        val INTERVAL_DELAY = Seconds(5).millis
    }

    private var lastRunTime = getCurrentTime()

    fun run(operation: () -> Unit) {
        if ((getCurrentTime() - lastRunTime) > INTERVAL_DELAY) {
            operation.invoke()
            lastRunTime = getCurrentTime()
        }
    }
}
