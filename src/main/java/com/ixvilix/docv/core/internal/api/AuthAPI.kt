/*
 * Talks to the authentication endpoints of the host held by BaseAPI: a PKCE challenge exchange at
 * the shortcode endpoint, client verification, token authentication and token refresh. Each call
 * runs its request inside retry. It starts a named OperationalTimer before sending and records the
 * duration once a response arrives. A non-200 status becomes a thrown Error; otherwise the body is
 * decoded with HttpClient.JSON_CLIENT. The injected pkce object is state shared between challenge
 * and verify, so the verifier sent later must belong to the challenge sent earlier.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.Device
import com.ixvilix.docv.core.internal.api.APIContract.Auth
import com.ixvilix.docv.core.internal.localization.LocaleSettings
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.pkce.IPKCE
import com.ixvilix.docv.core.internal.sdkVersion
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.internal.structure.OperationalTimer
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

class AuthAPI: BaseAPI(), IAuthAPI {
    val core = Core.instance
    /**
     * These services are resolved through Injection.External by property delegation rather than
     * passed in.
     */
    private val logger: ILogger by Injection.External.inject(ILogger::class)
    private val pkce: IPKCE by Injection.External.inject(IPKCE::class)
    private val stepService: IStepService by Injection.External.inject(IStepService::class)

    /**
     * Posts the request as JSON, using the given token as authorization. The block yields the
     * decoded Auth.Response, which retry turns into the Either result.
     */
    override suspend fun auth(token: String, request: Auth.Request): Either<Auth.Response, Error> = retry {
        logger.debug { "Request Authentication" }
        core.startDurationTimer(OperationalTimer.TimerKey.AUTH_AUTHENTICATION)

        val response = client.post(
            "$host/auth"
        ) {
            headers {
                append(HttpHeaders.Authorization, authorization(token))
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(request)
            // Upload progress of every request in this class is forwarded to reportProgress from
            // BaseAPI.
            onUpload { bytesSent, contentLength ->
                reportProgress(bytesSent, contentLength)
            }
        }
        logger.debug { "Auth Authentication result: $response" }

        // The duration is logged before the status check, so failed calls are timed as well as
        // successful ones.
        core.logDurationMetaData(OperationalTimer.TimerKey.AUTH_AUTHENTICATION)

        if (response.status != HttpStatusCode.OK) {
            val errorBody = response.body<String>()
            logger.error { "Auth Error: $errorBody" }
            // Only the numeric status, for example "401", becomes the Error message; the server's
            // error body reaches the log alone.
            throw Error(response.status.value.toString())
        }

        // The body is read as text and decoded in a separate step, so a malformed body also throws
        // here, inside retry, just as a bad status does.
        val shortcodeResponse: Auth.Response = HttpClient.JSON_CLIENT.decodeFromString(response.body<String>())
        shortcodeResponse
    }

    override suspend fun challenge(
        q: String
    ): Either<Auth.Challenge.Response, Error> = retry {
        logger.debug { "Request Auth Challenge" }
        core.startDurationTimer(OperationalTimer.TimerKey.AUTH_CHALLENGE)
        // The challenge comes from the shared pkce state and is sent with method S256. Verify
        // later sends the matching verifier from that same state, so challenge has to run before
        // verify.
        val challenge = pkce.getChallenge(this@AuthAPI)
        logger.debug {
            "Body: ${Auth.Challenge.Request(
                q,
                challenge,
                Auth.ChallengeMethod.S256
            )}"
        }

        val response = client.post(
            "$host/shortcode"
        ) {
            headers {
                // This endpoint pins Accept-Version to 2.0 instead of using the shared version,
                // and its request carries no Authorization header.
                append("Accept-Version", "2.0")
            }
            contentType(ContentType.Application.Json)
            setBody(
                Auth.Challenge.Request(
                    q,
                    challenge,
                    Auth.ChallengeMethod.S256
                )
            )
            onUpload { bytesSent, contentLength ->
                reportProgress(bytesSent, contentLength)
            }
        }
        logger.debug{ "Auth Challenge result: $response" }

        core.logDurationMetaData(OperationalTimer.TimerKey.AUTH_CHALLENGE)

        if (response.status != HttpStatusCode.OK) {
            val errorBody = response.body<String>()
            logger.error { "Auth Challenge Error: $errorBody" }
            throw Error(response.status.value.toString())
        }

        val challengeResponse: Auth.Challenge.Response = HttpClient.JSON_CLIENT.decodeFromString(response.body<String>())
        challengeResponse
    }

    override suspend fun refresh(
        request: Auth.Refresh.Request
    ): Either<Auth.Refresh.Response, Error> = retry {
        logger.debug { "Request Refresh" }
        core.startDurationTimer(OperationalTimer.TimerKey.AUTH_REFRESH)

        val response = client.get(
            "$host/auth/refresh"
        ) {
            headers {
                // The Authorization value comes from refresh() rather than from a token passed
                // into this method.
                append(HttpHeaders.Authorization, refresh())
                append("Accept-Version", version)
            }
            onUpload { bytesSent, contentLength ->
                reportProgress(bytesSent, contentLength)
            }
        }
        logger.debug{ "Auth Refresh result: $response" }

        core.logDurationMetaData(OperationalTimer.TimerKey.AUTH_REFRESH)

        if (response.status != HttpStatusCode.OK) {
            val errorBody = response.body<String>()
            logger.error { "Refresh Error: $errorBody" }
            throw Error(response.status.value.toString())
        }

        val refreshResponse: Auth.Refresh.Response = HttpClient.JSON_CLIENT.decodeFromString(response.body<String>())
        refreshResponse
    }

    override suspend fun verify(q: String): Either<Auth.Response, Error> = retry {
        logger.debug { "Request Auth Verify" }
        core.startDurationTimer(OperationalTimer.TimerKey.AUTH_VERIFY)
        // Platform, model, manufacturer and software are read from a fresh Device and sent with
        // the verifier.
        val device = Device()
        // This must follow a challenge call on the same pkce state. Under PKCE, the server accepts
        // the verifier only if its S256 hash matches the challenge it stored.
        val verifier = pkce.getVerifier(this@AuthAPI)

        val response = client.post(
            "$host/authorize/client"
        ) {
            headers {
                // Here q serves as the authorization token, while the body carries the verifier,
                // device details, system locale and SDK version.
                append(HttpHeaders.Authorization, authorization(q))
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(
                Auth.Verify.Request(
                    verifier,
                    APIContract.Device.Platform.fromString(device.platform()),
                    device.model(),
                    device.manufacture(),
                    device.software(),
                    LocaleSettings.systemLocale.toString(),
                    sdkVersion
                )
            )
            onUpload { bytesSent, contentLength ->
                reportProgress(bytesSent, contentLength)
            }
        }
        logger.debug{ "Auth Verify result: $response" }

        core.logDurationMetaData(OperationalTimer.TimerKey.AUTH_VERIFY)

        if (response.status != HttpStatusCode.OK) {
            val errorBody = response.body<String>()
            logger.error { "Auth Verify Error: $errorBody" }
            throw Error(response.status.value.toString())
        }

        val verifyResponse: Auth.Response = HttpClient.JSON_CLIENT.decodeFromString(response.body<String>())
        verifyResponse
    }
}
