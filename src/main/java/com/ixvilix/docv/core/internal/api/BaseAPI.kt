/*
 * Shared base for API classes. It resolves the session and environment from injection, owns a JSON
 * HTTP client, and builds requests that carry the bearer and version headers.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.IEnvironmentConfig
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.ui.ISession
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlin.time.Duration.Companion.seconds

abstract class BaseAPI {
    private val sessionLazy = Injection.External.inject(ISession::class)
    private val environmentConfigLazy = Injection.External.inject(IEnvironmentConfig::class)
    val environmentConfig get() = environmentConfigLazy.value
    val session get() = sessionLazy.value
    /**
     * host and version are read at construction, so IEnvironmentConfig must be registered before
     * any subclass is created. The session is only resolved when a token is first needed.
     */
    val host = environmentConfig.target().host
    val version = environmentConfig.target().version

    /**
     * Each instance owns its own client, with a 30-second request timeout (30000 ms) and JSON
     * negotiation using the shared JSON_CLIENT settings. That object is named in full because this
     * file's HttpClient import refers to Ktor's class.
     */
    val client: HttpClient = HttpClient {
        install(HttpTimeout) {
            requestTimeoutMillis = 30.seconds.inWholeMilliseconds
        }
        install(ContentNegotiation) {
            json(com.ixvilix.docv.core.internal.api.HttpClient.JSON_CLIENT)
        }
    }

    fun authorization(license: String): String = "${APIContract.Auth.GRANT.BEARER.format} $license"
    /**
     * Inline and reified so that setBody keeps the static type of data for the JSON serializer.
     */
    inline fun <reified T> buildRequest(url: String, data: T, method: HttpMethod): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            url(urlString = url)
            contentType(ContentType.Application.Json)
            headers {
                append(HttpHeaders.Authorization, authorized())
                append(VERSION_HEADER, version)
            }
            this.method = method
            setBody(data)
        }
    }

    fun reportProgress(bytesSentTotal: Long, contentLength: Long?) {
        // Upload progress is currently ignored.
    }
    /**
     * A null access token is interpolated as the text null in the header value.
     */
    fun authorized(): String = "${APIContract.Auth.GRANT.BEARER.format} ${session.accessOrNull()}"
    fun refresh(): String = "${APIContract.Auth.GRANT.BEARER.format} ${session.refreshOrNull()}"

    companion object {
        const val VERSION_HEADER = "Accept-Version"
    }
}
