/*
 * Declares recording of a time-on-site window per experience. A suspending start call carries
 * session, page, campaign and values for both events, and the end call uses only the experience
 * id.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

interface RoktSignalTimeOnSiteRepository {
    @Suppress("LongParameterList")
    suspend fun recordTimeOnSiteStartTime(
        sessionId: String?,
        parentGuid: String,
        token: String?,
        pageInstanceGuid: String?,
        extraMetadata: List<EventNameValueModel>? = null,
        attributes: List<EventNameValueModel>? = null,
        isExternalBrowser: Boolean = false,
    )

    fun recordTimeOnSiteEndTime(parentGuid: String, isExternalBrowser: Boolean)
}
