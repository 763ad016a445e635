/*
 * Posts a transaction's start request as JSON, and later its submit call, to ROOT_ROUTE under host
 * with the same Authorization and Accept-Version headers. Each call runs inside BaseAPI's retry
 * and signals failure by throwing an Error whose message is the numeric HTTP status, while upload
 * progress goes to onProgress.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString

class SessionAPI : BaseAPI(), ISessionAPI {

    private val logger: ILogger by Injection.External.inject(ILogger::class)

    override suspend fun start(request: APIContract.Transaction.Request): Either<Unit, Error> {
        // Only 201 Created counts as success here; any other status throws, even 200.
        return retry {
            logger.info { "Request Session" }
            val res = client.post("$host/$ROOT_ROUTE") {
                headers {
                    // authorized() is called inside the request builder, so its value is read each
                    // time this block runs.
                    append(HttpHeaders.Authorization, this@SessionAPI.authorized())
                    append("Accept-Version", this@SessionAPI.version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
                onUpload { bytesSentTotal, contentLength ->
                    this@SessionAPI.reportProgress(bytesSentTotal, contentLength)
                }
            }

            logger.debug { "Session Started: $res" }
            when (res.status) {
                HttpStatusCode.Created -> {
                    return@retry
                }
                else -> {
                    val message = "Session: Start Error: ${res.status}"
                    logger.error { message }
                    // The thrown message holds only the code: a 400 reply throws Error("400"),
                    // while the log line above keeps the full status text.
                    throw Error(res.status.value.toString())
                }
            }
        }
    }

    override suspend fun submit(): Either<APIContract.Transaction.Submit.Response, Error> {
        return retry {
            logger.info { "Request Submit" }
            // No setBody here, so this call sends headers only, though it is still marked as JSON.
            val res = client.post("$host/$ROOT_ROUTE/submit") {
                headers {
                    append(HttpHeaders.Authorization, this@SessionAPI.authorized())
                    append("Accept-Version", this@SessionAPI.version)
                }
                contentType(ContentType.Application.Json)
                onUpload { bytesSentTotal, contentLength ->
                    this@SessionAPI.reportProgress(bytesSentTotal, contentLength)
                }
            }

            logger.debug { "Submit result: $res" }
            when (res.status) {
                // A 401 reply is decoded as a normal Submit.Response instead of being thrown, so
                // it becomes the block's result rather than an error.
                HttpStatusCode.OK, HttpStatusCode.Unauthorized ->
                    HttpClient.JSON_CLIENT.decodeFromString<APIContract.Transaction.Submit.Response>(res.body<String>())
                else -> {
                    // Unlike start, this log line records the response body, while the thrown
                    // Error still holds only the status code.
                    val message = "Session: Submit Error: ${res.body<String>()}"
                    logger.error { message }
                    throw Error(res.status.value.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Relative path: start posts to it directly and submit posts to its /submit child.
         */
        const val ROOT_ROUTE = "client/transactions"
    }
}
