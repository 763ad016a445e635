/*
 * Fetches the SDK feature configuration for a given version and platform. getConfiguration runs
 * inside BaseAPI's retry block. It sends an authorized GET that carries the Accept-Version header
 * and reports download progress, then decodes the text body with the shared JSON_CLIENT. Any
 * status other than 200 is logged together with its body and thrown as an Error from inside retry.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.decodeFromString

class FeatureConfigAPI : BaseAPI(), IFeatureConfigAPI {
    companion object {
        const val featureConfigPath = "client/configs/sdk-versions?"
        const val versionParam = "version"
        const val platformParam = "platform"
    }

    private val loggerLazy = Injection.External.inject(ILogger::class)
    private val logger by loggerLazy

    override suspend fun getConfiguration(
        request: APIContract.FeatureConfig.Request
    ): Either<APIContract.FeatureConfig.Response, Error> = retry {
        logger.debug { "Request FeatureConfig" }

        val response: HttpResponse = client.get(
            "$host/$featureConfigPath",
            {
                url {
                    // Both values come straight from the request and are appended as URL-encoded
                    // query parameters, giving for example version=2.1&platform=ios.
                    parameters.append(versionParam, request.version)
                    parameters.append(platformParam, request.platform)
                }

                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }

                onDownload { bytesSentTotal, contentLength ->

                    reportProgress(bytesSentTotal, contentLength)
                }
            }

        )
        logger.debug { "FeatureConfig result: $response" }

        // Only exactly 200 counts as success, so a 201 or 204 also throws. The Error message is
        // just the numeric status, for example "503", while the response body reaches only the
        // log.
        if (response.status != HttpStatusCode.OK) {
            val message = "Feature config Error: ${response.body<String>()}"
            logger.error { message }
            throw Error(
                response.status.value.toString()
            )
        }

        // The body is decoded from text rather than through content negotiation, so JSON_CLIENT's
        // rules apply: unknown keys are ignored, but a malformed body throws a serialization
        // exception inside retry.
        HttpClient.JSON_CLIENT.decodeFromString<APIContract.FeatureConfig.Response>(response.body<String>())
    }
}
