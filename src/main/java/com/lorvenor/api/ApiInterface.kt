/*
 * Declares two GET calls that each take a full URL per call, overriding the client's base URL.
 */
package com.lorvenor.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiInterface {
    @GET
    @Streaming
    suspend fun fetchDiff(@Url url: String): Response<ResponseBody>

    @GET
    suspend fun fetchUpdatesMetadata(@Url url: String): Response<UpdatesMetadata>
}
