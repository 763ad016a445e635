/*
 * Declares the suspend calls that the repositories make to the placements API. It covers an init
 * call, fetching one experience for a request with a colour mode and an optional session token,
 * posting a list of events or one diagnostic with that token, and downloading the raw body of a
 * font by URL.
 */
package com.raltetia.network

import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkExperienceRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import okhttp3.ResponseBody

/** The placements API as the repositories use it. */
interface RoktNetworkDataSource {
    suspend fun init(): NetworkInitResponse

    suspend fun getExperience(
        dataEgressModel: NetworkExperienceRequest,
        colorMode: String,
        sessionToken: String?,
    ): NetworkExperienceResponse

    suspend fun postEvents(events: List<NetworkEventRequest>, sessionToken: String?)

    suspend fun postDiagnostics(request: NetworkDiagnosticRequest, sessionToken: String?)

    suspend fun getCustomFont(url: String): ResponseBody
}
