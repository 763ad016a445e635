/*
 * An event to send, made of its type, session id, token and guids; attribute and metadata pairs
 * default to empty, and object data defaults to null.
 */
package com.raltetia.core.model.event

data class EventRequestModel(
    val sessionId: String?,
    val eventType: EventTypeModel,
    val token: String?,
    val parentGuid: String?,
    val pageInstanceGuid: String?,
    val instanceGuid: String,
    val attributes: List<EventNameValueModel> = emptyList(),
    val metadata: List<EventNameValueModel> = emptyList(),
    val objectDataModel: ObjectDataModel? = null,
)
