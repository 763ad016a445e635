/*
 * Delivers events of one type to every active collector of events, switching to ioDispatcher
 * before each emit.
 */
package com.lorvenor.events

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

/**
 * Simple internal event bus for relevant events transmitted between classes
 */
class EventBus<Event>(private val ioDispatcher: CoroutineDispatcher) {
    /**
     * There is no replay or buffer, so emit suspends until each collector takes the event, and an
     * event emitted with no collectors is lost.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    suspend fun produceEvent(event: Event) {
        withContext(ioDispatcher) {
            _events.emit(event)
        }
    }
}
