/*
 * Retrofit turns each suspend method here into an HTTP call. Init and the font download are GETs,
 * while the experience request, the event list and the diagnostic are POSTed as serialized bodies.
 * The colour mode and the session token travel as headers whose names are the companion constants,
 * so renaming a constant changes what the server receives.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The endpoints of the placements API, relative to the environment's base url. */
interface RoktApi {
    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    /**
     * Retrofit omits a header whose value is null, so a null sessionToken sends no session header
     * at all.
     */
    @POST("v1/experiences")
    suspend fun getExperience(
        @Body request: NetworkExperienceRequest,
        @Header(HEADER_COLOR_MODE) colorMode: String,
        @Header(HEADER_SESSION_TOKEN) sessionToken: String?,
    ): NetworkExperienceResponse

    /**
     * With no return type, the response body is not decoded; a suspend Retrofit call still throws
     * on a non-success status.
     */
    @POST("v1/events")
    suspend fun postEvents(
        @Body events: List<NetworkEventRequest>,
        @Header(HEADER_SESSION_TOKEN) sessionToken: String?,
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Body request: NetworkDiagnosticRequest,
        @Header(HEADER_SESSION_TOKEN) sessionToken: String?,
    )

    @GET
    suspend fun getCustomFont(@Url url: String): ResponseBody

    companion object {
        const val HEADER_COLOR_MODE = "rokt-color-mode"
        const val HEADER_SESSION_TOKEN = "rokt-session-token"
    }
}
