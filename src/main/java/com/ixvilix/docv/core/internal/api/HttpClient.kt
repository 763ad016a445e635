/*
 * Builds Ktor clients for the SDK and holds the single Json configuration. Content negotiation
 * uses that configuration, and other code such as the feature config and JWT parsing uses it to
 * decode text by hand.
 */
package com.ixvilix.docv.core.internal.api

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds

/**
 * HTTP client wrapper for SDK API communication.
 *
 * Provides factory method for creating Ktor HTTP client
 * with standardized configuration (timeouts, JSON serialization).
 *
 * **Configuration:**
 * - Request timeout: 30 seconds
 * - JSON content negotiation with lenient parsing
 * - Optional custom engine
 *
 * **JSON Settings:**
 * - Ignores unknown keys
 * - Lenient parsing
 * - Include null values (explicit nulls)
 */
class HttpClient {
    companion object {
        const val HEADER_RETRY = "X_RETRY_COUNT"

        /**
         * explicitNulls = true writes null properties out and makes absent nullable fields without
         * defaults fail on decode. coerceInputValues = false means a null in a non-null field, or
         * an unknown enum value, also fails. encodeDefaults = false omits properties that are
         * still at their default value.
         */
        val JSON_CLIENT = Json {
            encodeDefaults = false
            ignoreUnknownKeys = true
            isLenient = true
            allowStructuredMapKeys = false
            prettyPrint = false
            explicitNulls = true
            coerceInputValues = false
            useArrayPolymorphism = false
            allowSpecialFloatingPointValues = false
            useAlternativeNames = true
        }

        /**
         * With no engine, Ktor picks the platform's default engine, and passing one lets callers
         * substitute, for example, a MockEngine. The timeout covers the whole request: 30 s
         * becomes 30000 ms.
         */
        fun init(engine: HttpClientEngine? = null): io.ktor.client.HttpClient {
            val config: HttpClientConfig<*>.() -> Unit = {
                install(HttpTimeout) {
                    requestTimeoutMillis = 30.seconds.inWholeMilliseconds
                }
                install(ContentNegotiation) {
                    json(JSON_CLIENT)
                }
            }

            return (if (engine != null) {
                io.ktor.client.HttpClient(engine)
            } else {
                io.ktor.client.HttpClient()
            }).config(config)
        }
    }
}
