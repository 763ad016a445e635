/*
 * Serializable event record identified by instanceGuid, with nullable session, parent, token and
 * page guids; objectData, attributes and metadata default to null or empty.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventRequest(
    val sessionId: String?,
    val eventType: NetworkEventType,
    val parentGuid: String?,
    val token: String?,
    val pageInstanceGuid: String?,
    val instanceGuid: String,
    val objectData: NetworkObjectData? = null,
    val attributes: List<NetworkEventNameValue> = emptyList(),
    val metadata: List<NetworkEventNameValue> = emptyList(),
)
