/*
 * Declares how events leave the app: single events built from typed fields, batches of network
 * requests, and purchase outcomes per experience and page. A separate call takes a set of hash
 * strings.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.network.model.event.NetworkEventRequest

@Suppress("LongParameterList")
internal interface RoktEventRepository {
    /**
     * values and extraValues are separate name/value lists, and either may stay empty.
     */
    suspend fun postEvent(
        eventType: EventTypeModel,
        eventName: String,
        sessionId: String,
        pageId: String,
        timestamp: Long? = null,
        source: String = "",
        objectData: ObjectDataModel? = null,
        values: List<EventNameValueModel> = emptyList(),
        extraValues: List<EventNameValueModel> = emptyList(),
    )

    /**
     * Takes requests already in network form, not the separate fields used by postEvent.
     */
    suspend fun postEvents(events: List<NetworkEventRequest>)

    suspend fun postPurchaseEvent(experienceId: String, pageId: String, success: Boolean)
    /**
     * Not suspending, so it can be called outside a coroutine.
     */
    fun updateSentEventHashes(hashes: Set<String>)
}
