/*
 * Carries SDK events from the components that raise them to whoever listens (the React Native
 * event dispatcher, the push service, the payment manager).
 */
package com.selviren.tap2pay.sdk.events

import kotlinx.coroutines.flow.Flow

interface EventBus {
    /** Sends the event without suspending; false if a listener's buffer is full. */
    fun emit(event: T2pEvent): Boolean

    suspend fun emitAsync(event: T2pEvent)

    fun receiveEvents(): Flow<T2pEvent>
}
