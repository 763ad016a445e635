/*
 * Contract for a timer service keyed by integer ids: each start overload returns an id, and
 * getCurrentDuration, cancelTimer and getTimer later take that id, while reset takes none.
 */
package com.ixvilix.docv.core.internal.timer

interface ITimer {
    fun getCurrentDuration(id: Int): Long

    fun start(duration: Duration, onComplete: () -> Unit): Int

    fun start(duration: Duration): Int

    fun start(): Int

    fun cancelTimer(id: Int)

    fun reset()

    fun getTimer(id: Int): TimerJob?

    companion object {
        // Built once, so every caller shares both Seconds presets.
        val AUTO_TO_MANUAL = Seconds(15L)
        val LOAD_TIMEOUT = Seconds(20L)
    }
}
