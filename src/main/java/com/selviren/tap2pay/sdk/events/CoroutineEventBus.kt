/*
 * Broadcasts SDK events to every collector through one shared hot flow with no replay, so a
 * collector sees only the events sent after it subscribes.
 */
package com.selviren.tap2pay.sdk.events

import com.selviren.tap2pay.sdk.commons.CoroutineScopeProvider
import com.selviren.tap2pay.sdk.commons.T2PLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class CoroutineEventBus(val coroutineScopeProvider: CoroutineScopeProvider) :
        EventBus {

    /**
     * Buffers up to 64 events that collectors have not yet taken; SUSPEND makes emitAsync wait for
     * room rather than drop an event.
     */
    private val eventFlow =
            MutableSharedFlow<T2pEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.SUSPEND)

    override fun emit(event: T2pEvent) : Boolean {
        val map = event.toMap()
        val data = if (map.isNotEmpty()) " $map" else ""
        T2PLogger.d("Emitting event: ${event.name}: $data")
        // Returns false when a collector's buffer is full; with no collectors the event is
        // discarded and true is still returned.
        return eventFlow.tryEmit(event)
    }

    override suspend fun emitAsync(event: T2pEvent) {
        eventFlow.emit(event)
    }

    override fun receiveEvents(): Flow<T2pEvent> {
        return eventFlow.asSharedFlow()
    }
}
