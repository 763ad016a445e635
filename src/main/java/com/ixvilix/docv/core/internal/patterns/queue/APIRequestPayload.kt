package com.ixvilix.docv.core.internal.patterns.queue

import io.ktor.client.request.HttpRequestBuilder

/**
 * A specific implementation of the payload for dispatching API-related requests.
 *
 * @property request is an actual [HttpRequestBuilder] object that is ready to be fired.
 * @property canRetry is a flag that indicates if the payload is valid to be retried when the original failed.
 */
data class APIRequestPayload(
    val request: HttpRequestBuilder,
    override var canRetry: Boolean = true
) : IOperationalQueuePayload
