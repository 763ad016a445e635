/*
 * Wraps a fixed list of platform events as a suspend block that hands the whole list to the
 * model's processEvents when run, with no filtering against seenEvents.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Suspended coroutine to process platform events
 */
class ProcessEventsCoroutine(
    private val model: LayoutViewModel,
    private val events: List<RoktPlatformEvent>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.processEvents(events)
    }
}
