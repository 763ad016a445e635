/*
 * Calls the handover endpoints on the server: one asks for a QR code for a URL that first gets the
 * current locale appended, one sends an SMS, and one reads the handover status. Each call runs
 * inside BaseAPI's retry and sends the Authorization and Accept-Version headers. Success bodies
 * are decoded as JSON with HttpClient.JSON_CLIENT. Other status codes are logged and thrown as an
 * Error whose message is just the numeric status code.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.localization.ILocalizedStrings
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString

class HandoverAPI: BaseAPI(), IHandoverAPI {

    private val logger: ILogger by Injection.External.inject()

    // Appends the LCID of the current locale as a query parameter.
    fun buildLocalizedUrl(url: String): String {
        val translation = Injection.External.get(ILocalizedStrings::class)
        val locale = translation.currentLocalized.locale
        // URLBuilder keeps the query already in url, and append adds a value rather than replacing
        // one, so a url that already has a locale parameter ends up with two.
        val builder = URLBuilder(url)
        builder.parameters.append(LOCALE_PARAM, locale.toLcid().lcid)
        return builder.buildString()
    }

    /**
     * The URL in q is localized before it goes into the JSON body, and only a 200 reply is decoded
     * into a QrCode response.
     */
    override suspend fun qrCode(q: String) = retry<APIContract.Handover.QrCode.Response> {
        logger.info { "Request QR Code" }
        client.request("$host/client/handover") {
            headers {
                append(HttpHeaders.Authorization, authorized())
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(APIContract.Handover.QrCode.Request(redirectUrl = buildLocalizedUrl(q)))
            // The progress of the response download goes to reportProgress from BaseAPI.
            onDownload { bytesSentTotal, contentLength ->
                reportProgress(bytesSentTotal, contentLength)
            }
            method = HttpMethod.Post
        }.let {
            logger.debug { "QR Code result: $it" }
            if (it.status != HttpStatusCode.OK) {
                val error = "QR Code Error: ${it.body<String>()}"
                logger.error { error }
                // For a 500 reply the Error message is "500", and the body text appears only in
                // the log.
                throw Error(it.status.value.toString())
            } else
                HttpClient.JSON_CLIENT.decodeFromString<APIContract.Handover.QrCode.Response>(it.body<String>())
        }
    }

    /**
     * A 200 reply returns a locally built Response with two nulls and an empty string, and its
     * body is not read. A 422 reply decodes its body, so callers receive the server's details
     * instead of an exception.
     */
    override suspend fun sendSMS(q: String, r: String) = retry {
        client.request("$host/client/sms") {
            headers {
                append(HttpHeaders.Authorization, authorized())
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(APIContract.Handover.SMS.Request(q, r))
            method = HttpMethod.Post
        }.let {
            logger.debug { "Send SMS result: $it" }
            when (it.status) {
                HttpStatusCode.OK -> {
                    APIContract.Handover.SMS.Response(null, null, "")
                }
                HttpStatusCode.UnprocessableEntity -> {
                    HttpClient.JSON_CLIENT.decodeFromString<APIContract.Handover.SMS.Response>(it.body<String>())
                }
                else -> {
                    val error = "Send SMS Error: ${it.body<String>()}"
                    logger.error { error }
                    throw Error(it.status.value.toString())
                }
            }
        }
    }

    /**
     * This GET sends no body or content type, and only a 200 reply is decoded.
     */
    override suspend fun stepStatus() = retry<APIContract.Handover.Status.Response> {
        client.request("$host/client/handover/status") {
            headers {
                append(HttpHeaders.Authorization, authorized())
                append("Accept-Version", version)
            }
            method = HttpMethod.Get
        }.let {
            logger.debug { "Step Status result: $it" }
            if (it.status != HttpStatusCode.OK) {
                val error = "Handover Status Error: ${it.body<String>()}"
                logger.error { error }
                throw Error(it.status.value.toString())
            } else
                HttpClient.JSON_CLIENT.decodeFromString<APIContract.Handover.Status.Response>(it.body<String>())
        }
    }

    companion object {
        /**
         * buildLocalizedUrl adds the LCID under this query parameter name.
         */
        const val LOCALE_PARAM = "locale"
    }
}
