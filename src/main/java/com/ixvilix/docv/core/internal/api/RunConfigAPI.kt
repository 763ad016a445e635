/*
 * Reads and writes the run configuration at one endpoint path, using the HTTP client, host and
 * version that BaseAPI provides. The GET decodes the reply into a RunConfigContract.Response, and
 * the POST sends a RunConfigContract.Request as JSON. Both calls run inside retry, send the same
 * authorization and Accept-Version headers, and pass transfer progress to reportProgress. Each
 * call throws an Error holding the status code when the reply isn't the one it expects.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.api.contracts.RunConfigContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString

/**
 * RunConfigAPI fetches the run configuration from the server and sends it back.
 */
class RunConfigAPI : BaseAPI(), IRunConfigAPI {
    private val logger by Injection.External.inject<ILogger>()

    override suspend fun getRunConfiguration(): Either<RunConfigContract.Response, Error> =
        retry {
            logger.debug { "Request RunConfig" }
            val response = client.get("$host/$RUN_CONFIG_PATH") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                onDownload(this@RunConfigAPI::reportProgress)
            }
            logger.debug { "RunConfig result: $response" }
            if (response.status != HttpStatusCode.OK) {
                val message = "Get RunConfigError: ${response.body<String>()}"
                logger.error { message }
                // Only the numeric status code, such as "404", becomes the Error message, and the
                // server's body text goes only to the log.
                throw Error(response.status.value.toString())
            }
            // The body is read as plain text, then decoded with the shared JSON_CLIENT settings.
            HttpClient.JSON_CLIENT.decodeFromString<RunConfigContract.Response>(response.body<String>())
        }

    override suspend fun sendRunConfiguration(request: RunConfigContract.Request): Either<Unit, Error> =
        retry {
            logger.debug { "Send RunConfig" }
            val response = client.post("$host/$RUN_CONFIG_PATH") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                contentType(ContentType.Application.Json)
                setBody(request)
                onUpload(this@RunConfigAPI::reportProgress)
            }
            logger.debug { "RunConfig result: $response" }
            // Only 201 Created counts as success, so even a 200 reply ends in an Error.
            if (response.status != HttpStatusCode.Created) {
                val message = "Send RunConfigError: ${response.body<String>()}"
                logger.error { message }
                throw Error(response.status.value.toString())
            }
        }

    companion object {
        /**
         * GET and POST both use this path, added to host after a slash.
         */
        const val RUN_CONFIG_PATH = "client/configs/run"
    }
}
