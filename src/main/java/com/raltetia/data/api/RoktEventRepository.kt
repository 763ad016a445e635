/*
 * Declares how events leave the app: single events built from typed fields, batches of network
 * requests, and purchase outcomes per experience and page. A separate call takes a set of hash
 * strings.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel

@Suppress("LongParameterList")
interface RoktEventRepository {
    /**
     * Posts one signal of a session: parentGuid names what it is about (the page, a plugin, a slot
     * or a creative), sessionToken is that element's token.
     */
    suspend fun postEvent(
        eventType: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        sessionToken: String,
        pageInstanceGuid: String? = null,
        jwtToken: String? = null,
        timeStamp: Long? = null,
        objectData: ObjectDataModel? = null,
        customEventMapList: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )

    suspend fun postEvent(eventRequest: EventRequestModel)

    suspend fun postPurchaseEvent(experienceId: String, pageId: String, success: Boolean)
}
