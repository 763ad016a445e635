/*
 * Suspending function object that sends each value into the producer's channel.
 */
package com.ixvilix.docv.core.internal.polling

import kotlinx.coroutines.channels.ProducerScope

class ChannelSendReference<DATA>(val scope: ProducerScope<DATA>) : suspend (DATA) -> Unit{
    override suspend fun invoke(value: DATA) {
        scope.send(value)
    }

}
