/*
 * Declares recording of a time-on-site window per experience. A suspending start call carries
 * session, page, campaign and values for both events, and the end call uses only the experience
 * id.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

internal interface RoktSignalTimeOnSiteRepository {
    suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        experienceId: String,
        pageId: String,
        campaignId: String,
        startEventValues: List<EventNameValueModel> = emptyList(),
        endEventValues: List<EventNameValueModel> = emptyList(),
        isReportEventActive: Boolean = false,
    )

    fun recordTimeOnSiteEndTime(experienceId: String, isReportEventActive: Boolean)
}
