/*
 * Declares suspending reporting of visibility changes for a UI component within a session,
 * experience and page, with two optional event value lists.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

internal interface RoktSignalViewedRepository {
    suspend fun reportComponentVisibility(
        isVisible: Boolean,
        sessionId: String,
        experienceId: String,
        pageId: String,
        uiComponentId: String = "",
        eventValues: List<EventNameValueModel> = emptyList(),
        extraEventValues: List<EventNameValueModel> = emptyList(),
    )
}
