/*
 * Broadcasts event parcels to all current collectors of one shared flow; subscribers filter by
 * type, and without replay, events sent before collection starts are missed.
 */
package com.ixvilix.docv.core.internal.patterns.events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlin.reflect.KClass

abstract class IEventFlow {

    private val events = MutableSharedFlow<IEventParcel>(extraBufferCapacity = Channel.UNLIMITED)

    val eventFlow: SharedFlow<IEventParcel> get() = events

    inline fun <reified T: IEventParcel> subscribeTo(): Flow<T> {
        return eventFlow.filterIsInstance<T>()
    }

    /**
     * Matches exact runtime classes, so subtypes of a listed class are skipped, unlike the reified
     * overload.
     */
    fun subscribeTo(eventTypes: List<KClass<out IEventParcel>>): Flow<IEventParcel> {
        return eventFlow.filter { eventTypes.contains(it::class)  }
    }

    @Suppress("UNUSED")
    suspend fun sendAsyncEvent(parcel: IEventParcel) = events.emit(parcel)

    fun sendEvent(event: IEventParcel) {
        events.tryEmit(event)
    }
}
