/*
 * Sends one remote log entry as a JSON POST to the logging path under the inherited host, with
 * authorization and Accept-Version headers from BaseAPI and upload progress reported as bytes go
 * out. The whole request runs inside retry, so network errors and rejected responses come back as
 * a Failure rather than being thrown.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

class RemoteLoggingAPI :
    BaseAPI(),
    IRemoteLoggingAPI {
    override suspend fun sendRemoteLogs(
        log: APIContract.RemoteLog.Log,
    ): Either<Unit, Error> = retry {
        client
            .post("$host/$LOG_PATH") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(
                    log,
                )
                onUpload { bytesSentTotal, contentLength ->
                    reportProgress(bytesSentTotal, contentLength)
                }
            }.run {
                // Any status other than 200, even another 2xx code, throws here so that retry
                // treats the attempt as failed and may repeat the request.
                if (status != HttpStatusCode.OK) {
                    throw Error("RemoteLogAPI: Request failed $status")
                }
            }
    }

    companion object {
        const val LOG_PATH = "client/transactions/log"
    }
}
