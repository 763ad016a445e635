/*
 * Sends each polled value to the outer channel, then suspends for the backoff's next delay, which
 * holds back taking the following value.
 */
package com.ixvilix.docv.core.internal.polling

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmitter<DATA>(
    val scope: ProducerScope<DATA>,
    val backoff: ExponentialBackoff<DATA>,
) : FlowCollector<DATA> {
    override suspend fun emit(value: DATA) {
        scope.send(value)
        delay(backoff.nextDelay().millis)
    }
}
