/*
 * Contract for fetching a custom font's raw response body from a caller-supplied URL.
 */
package com.raltetia.data.api

import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.http.Url

interface RoktFontRepository {
    suspend fun getCustomFont(
        @Url customFontUrl: String
    ): Flow<ResponseBody>
}
