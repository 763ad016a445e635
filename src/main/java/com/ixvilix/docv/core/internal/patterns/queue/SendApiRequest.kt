/*
 * Sends a queued API request through the injected API; on failure, ApiRequestErrorHandler warns
 * and requeues it, while success is ignored.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.IIxvilixAPI
import com.ixvilix.docv.core.internal.patterns.di.Injection

suspend fun sendApiRequest(payload: APIRequestPayload, queue: OperationalQueue) {
    Injection.External
        .get(IIxvilixAPI::class)
        .sendRequest(payload.request)
        .onFail(ApiRequestErrorHandler(queue, payload))
}
