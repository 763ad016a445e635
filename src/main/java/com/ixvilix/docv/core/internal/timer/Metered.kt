/*
 * Counts events and publishes, once per sampling period, the latest count through eventsPerPeriod.
 * onMeteredEvent increments the counter in the background and emits it into a one-slot flow. meter
 * starts a single collector that samples that flow, publishes each sample and resets the counter.
 * close cancels runningMeter, which must already be set by meter.
 */
package com.ixvilix.docv.core.internal.timer

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.patterns.Observable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

class Metered: IMetered {

    /**
     * One extra slot with DROP_OLDEST means emit never suspends and only the newest count is kept.
     */
    private val eventFlow = MutableSharedFlow<Int>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var emitCount = 0
    private lateinit var runningMeter: Job

    override val eventsPerPeriod: Observable<Int> by Observable(0, preventDuplicateUpdates = true)

    override fun close() {
        runningMeter.cancel()
        eventsPerPeriod.removeAllSubscribers()
    }

    override fun meter(period: Duration): Boolean {
        // A second call while running returns false and keeps the first period.
        val meterRunning = ::runningMeter.isInitialized && runningMeter.isActive
        if (meterRunning) return false
        runningMeter = BackgroundScope().launch {
            // sample publishes the latest value each period and nothing in a period with no new
            // emission.
            eventFlow.sample(period.millis).collectLatest { eventCount ->
                eventsPerPeriod.value = eventCount
                // Resetting starts the next period from zero: three events publish 3, and the next
                // event emits 1.
                synchronized(this@Metered) { emitCount = 0 }
            }
        }
        runningMeter.start()
        return true
    }

    override fun onMeteredEvent() {
        BackgroundScope().launch {
            val count = synchronized(this@Metered) { ++emitCount }
            eventFlow.emit(count)
        }
    }

}
