/*
 * Builds the network stack for a singleton component: a lenient Json, an OkHttpClient with fixed
 * timeouts and a header interceptor, and a Retrofit instance that combines both with the injected
 * base url to create RoktApi. Dagger feeds the Json and the client from the first two providers
 * into the third.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.di.BaseUrl
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.RoktHeadersNetworkInterceptor
import com.raltetia.network.api.RoktApi
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The HTTP client, JSON and Retrofit API of the placements API, for the data component. */
@Module
abstract class BaseNetworkModule {
    companion object {
        /**
         * Used for both the connect timeout and the read timeout.
         */
        private const val TIMEOUT_SECONDS = 30L

        @Provides
        @Singleton
        fun providesNetworkJson(): Json = Json {
            // Lets responses carry fields that the models lack without failing the decode.
            ignoreUnknownKeys = true
            // Null properties are left out when encoding, and a nullable field missing from the
            // input decodes as null.
            explicitNulls = false
            // A null for a non-null property that has a default, or an unknown enum value for a
            // property with a default, becomes that default instead of an error.
            coerceInputValues = true
        }

        /** Every request carries the SDK's headers (versions, tag id, device, the app's locale). */
        @Provides
        @Singleton
        fun providesOkHttpClient(appConfig: PartnerAppConfig, context: Context): OkHttpClient =
            OkHttpClient.Builder()
                .cache(null)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(RoktHeadersNetworkInterceptor(appConfig, context.resources.configuration.locales[0].toLanguageTag()))
                .build()

        /**
         * Retrofit needs a base url that ends in a slash, so one is appended. A base of x/api
         * becomes x/api/, and "v1/init" then resolves to x/api/v1/init rather than replacing the
         * last segment.
         */
        @Provides
        @Singleton
        fun providesRoktApi(json: Json, okHttpClient: OkHttpClient, @BaseUrl baseUrl: String): RoktApi =
            Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(okHttpClient)
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .build()
                .create(RoktApi::class.java)
    }
}
