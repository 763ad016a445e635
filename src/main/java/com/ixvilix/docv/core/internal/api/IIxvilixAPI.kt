/*
 * Declares a generic sender for a prebuilt Ktor HttpRequestBuilder, so callers shape the URL,
 * headers and body themselves; the suspending result is Unit or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.request.HttpRequestBuilder

interface IIxvilixAPI {
    /**
     * Sends the given request, returning either success or an error.
     */
    suspend fun sendRequest(request: HttpRequestBuilder): Either<Unit, Error>
}
