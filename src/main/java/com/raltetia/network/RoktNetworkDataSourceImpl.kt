/*
 * Retries suspending calls with exponential backoff: isRetirable marks timeouts and HTTP 500, 502
 * and 503 as transient, and retrying, which uses it by default, returns fallback or rethrows once
 * attempts run out.
 */
package com.raltetia.network

import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import java.util.concurrent.TimeoutException
import kotlin.math.pow
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import retrofit2.HttpException

internal const val REAL_TIME_EVENTS_VERSION = "1.0"
internal const val HTTP_ERROR_INTERNAL = 500
internal const val HTTP_ERROR_BAD_GATEWAY = 502
internal const val HTTP_ERROR_SERVER_NOT_AVAILABLE = 503

internal fun isRetirable(throwable: Throwable): Boolean {
    if (throwable is TimeoutException || throwable is SocketTimeoutException) {
        return true
    }
    if (throwable is HttpException) {
        return throwable.code() in listOf(
            HTTP_ERROR_INTERNAL,
            HTTP_ERROR_BAD_GATEWAY,
            HTTP_ERROR_SERVER_NOT_AVAILABLE,
        )
    }
    return false
}

/**
 * Runs [block] up to [maxAttempts] times, waiting [delayMillis] between retryable failures.
 * On final failure returns [fallback] if given, otherwise rethrows.
 */
internal suspend fun <T> retrying(
    fallback: T? = null,
    maxAttempts: Int = 3,
    delayMillis: (Int) -> Long = { attempt -> (100 * 2.0.pow(attempt - 1)).toLong() },
    shouldRetry: (Throwable) -> Boolean = { throwable -> isRetirable(throwable) },
    block: suspend () -> T,
): T = try {
    // All but the last attempt run here; with 3 attempts the waits are 100 ms, then 200 ms, and
    // maxAttempts of 1 or less skips straight to one call.
    repeat(maxAttempts - 1) { i ->
        try {
            return@retrying block()
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            if (!shouldRetry(e)) throw e
        }
        delay(delayMillis(i + 1))
    }
    block()
} catch (e: Exception) {
    if (e is CancellationException) throw e
    // Non-retryable errors also land here, so fallback covers them too.
    fallback ?: throw e
}

/** The placements API over Retrofit; the init and experience calls are retried on transient failures. */
class RoktNetworkDataSourceImpl @Inject constructor(
    private val api: RoktApi,
) : RoktNetworkDataSource {
    override suspend fun init(): NetworkInitResponse = retrying { api.init() }

    override suspend fun getExperience(
        dataEgressModel: NetworkExperienceRequest,
        colorMode: String,
        sessionToken: String?,
    ): NetworkExperienceResponse = retrying { api.getExperience(dataEgressModel, colorMode, sessionToken) }

    override suspend fun postEvents(events: List<NetworkEventRequest>, sessionToken: String?) =
        api.postEvents(events, sessionToken)

    override suspend fun postDiagnostics(request: NetworkDiagnosticRequest, sessionToken: String?) =
        api.postDiagnostics(request, sessionToken)

    override suspend fun getCustomFont(url: String): ResponseBody = api.getCustomFont(url)
}
