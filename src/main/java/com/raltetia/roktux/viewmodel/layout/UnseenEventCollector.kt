/*
 * Takes batches of platform events from a flow, drops repeats within the batch and any event
 * already in the model's seenEvents, and forwards the rest to processEvents only when something
 * remains.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktPlatformEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that processes only unseen events
 */
class UnseenEventCollector(
    private val model: LayoutViewModel
) : FlowCollector<List<RoktPlatformEvent>> {
    override suspend fun emit(value: List<RoktPlatformEvent>) {
        // For example, [A, A, B] with A already seen becomes [B].
        val unseenEvents = value.distinct().filter { it !in model.seenEvents }
        if (unseenEvents.isNotEmpty()) {
            model.processEvents(unseenEvents)
        }
    }
}
