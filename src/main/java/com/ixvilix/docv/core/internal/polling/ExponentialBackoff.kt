/*
 * Extends the base polling loop so each delivered value is followed by a growing wait. poll
 * collects the base flow through DelayedEmitter, which calls nextDelay after every send.
 * currentDelay is shared instance state, and each poll call resets it.
 */
package com.ixvilix.docv.core.internal.polling

import com.ixvilix.docv.core.internal.timer.Duration
import com.ixvilix.docv.core.internal.timer.Milliseconds
import com.ixvilix.docv.core.internal.timer.Seconds

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

class ExponentialBackoff<DATA>(
    override val dataSource: IDataSource<DATA>,
    override val dispatcher: CoroutineDispatcher,
    override val mustCompletePrevious: Boolean,
    val factor: Int = EXPONENTIAL_FACTOR,
    val upperBound: Duration = UPPER_BOUND,
) : IPollable<DATA> {

    private var currentDelay: Duration = Milliseconds(1)

    // Multiplies the current delay by the factor, capped at the upper bound.
    fun nextDelay(): Duration {
        if (currentDelay == upperBound)
            return currentDelay

        // With factor 2 starting from 500 ms, the waits are 1000, 2000, 4000, 8000 and 16000 ms,
        // then 32000 is cut to the default 20 s bound, which every later call returns.
        currentDelay = Milliseconds(currentDelay.millis * factor)
        currentDelay = if (currentDelay > upperBound) upperBound else currentDelay
        return currentDelay
    }


    companion object {
        const val EXPONENTIAL_FACTOR: Int = 2
        val UPPER_BOUND: Seconds = Seconds(20)
    }

    override fun poll(delay: Duration): Flow<DATA> {
        currentDelay = delay

        return channelFlow {
            // The base loop's own fixed wait uses the delay read when collection starts.
            super.poll(currentDelay).collect(
                DelayedEmitter(this,backoff = this@ExponentialBackoff)
            )

        }.flowOn(dispatcher)
    }
}
