/*
 * Records consent with the audit service by building an authorized JSON POST and handing it to the
 * operational queue instead of sending it directly.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.queue.APIRequestPayload
import com.ixvilix.docv.core.internal.patterns.queue.IOperationalQueue
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.raise
import io.ktor.client.plugins.onUpload
import io.ktor.http.HttpMethod

class AuditAPI : BaseAPI(), IAuditAPI {
    override suspend fun recordConsent(request: APIContract.Audit.Consent.Request): Either<Unit, Error> {
        val url = "$host/$ROOT_ROUTE/recordConsent"
        // The request goes to host/client/audit/recordConsent and carries the current access token
        // and version headers from BaseAPI.
        buildRequest(url, request, HttpMethod.Post).also {
            it.onUpload { bytesSentTotal, contentLength -> reportProgress(bytesSentTotal, contentLength) }
            Injection.External.get(IOperationalQueue::class).apply { add(APIRequestPayload(it)) }
        }
        // Returns without awaiting any response, so the result does not say whether the queued
        // request succeeded.
        return Unit.raise()
    }

    companion object {
        const val ROOT_ROUTE = "client/audit"
    }
}
