/*
 * Holds the real-time event definitions for the current placements, keyed by parent GUID, and
 * collects the reported events that match them so they can be sent back. setRealTimeEvents must
 * run first, because batch updates and cache loading keep only events whose parent GUID and type
 * appear in that map. getRealTimeEvents then returns up to 50 collected events while a session is
 * saved.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RealTimeEvent
import com.raltetia.network.api.RealTimeEvents
import com.raltetia.network.model.NetworkEventData
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest

class RealTimeEventStore(
    private val sessionStore: SessionStore,
) {
    private val eventDataByGuid: MutableMap<String, NetworkEventData> = mutableMapOf()
    private val collectedEvents: MutableSet<RealTimeEvent> = mutableSetOf()

    /**
     * Replacing the definitions also drops every collected event, so events gathered for earlier
     * placements never outlive them.
     */
    fun setRealTimeEvents(eventData: Map<String, NetworkEventData>) {
        collectedEvents.clear()
        eventDataByGuid.clear()
        eventDataByGuid.putAll(eventData)
    }

    fun batchUpdateEventOccurred(events: List<NetworkEventRequest>) {
        if (eventDataByGuid.isEmpty()) return
        // Each request matches on its parent GUID and then on the name of its event type; requests
        // with no match are ignored.
        events.forEach { event ->
            val matchedEvent = eventDataByGuid[event.parentGuid]
                ?.events
                ?.get(event.eventType.name)

            if (matchedEvent != null) {
                collectedEvents.add(
                    RealTimeEvent(
                        eventType = matchedEvent.eventType,
                        eventTime = findClientTimeStamp(event.metadata),
                        parentGuid = event.parentGuid.orEmpty(),
                        payload = matchedEvent.payload,
                    ),
                )
            }
        }
    }

    /**
     * Returns null when no session is saved and also when nothing was collected. The set keeps
     * insertion order, so the first 50 events collected are the ones returned.
     */
    fun getRealTimeEvents(): RealTimeEvents? =
        sessionStore.getSavedSession()?.let {
            if (collectedEvents.isEmpty()) {
                null
            } else {
                RealTimeEvents(
                    version = "1.0",
                    events = collectedEvents.toList().take(50),
                )
            }
        }

    /**
     * A cached event is restored only when the current definitions for its parent GUID hold an
     * event of the same type; if called before setRealTimeEvents, it keeps nothing.
     */
    fun loadFromCache(cachedEvents: List<RealTimeEvent>?) {
        cachedEvents?.forEach {
            val realTimeEventFromEventData = eventDataByGuid[it.parentGuid]
                ?.events
                ?.values?.firstOrNull { event -> event.eventType == it.eventType }
            if (realTimeEventFromEventData != null) {
                collectedEvents.add(it)
            }
        }
    }

    private fun findClientTimeStamp(metadata: List<NetworkEventNameValue>): String =
        metadata.find { it.name == "clientTimeStamp" }?.value ?: ""
}
