/*
 * Declares suspending reporting of visibility changes for a UI component within a session,
 * experience and page, with two optional event value lists.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

interface RoktSignalViewedRepository {
    @Suppress("LongParameterList")
    suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String?,
        parentGuid: String?,
        token: String?,
        pageInstanceGuid: String?,
        extraMetadata: List<EventNameValueModel>? = null,
        attributes: List<EventNameValueModel>? = null,
    )
}
