package com.selviren.klarnabrowser.features.network.api.retrofit

import com.fullstory.FS
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.network.api.BrowserBffApiProvider
import com.selviren.klarnabrowser.features.network.token.TokenProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * Retrofit implementation of BrowserBffApiProvider.
 *
 * Creates and configures the Retrofit client for making network requests to the Browser BFF.
 * It handles adding the necessary authentication interceptor to all outgoing requests.
 *
 * @param featuresConfigApi An interface for obtaining configuration data, such as the base URL.
 * @param tokenProvider A provider for the token needed for the Authorization header.
 */
class RetrofitBrowserBFFApiProvider(
    private val featuresConfigApi: FeaturesConfigApi,
    private val tokenProvider: TokenProvider
) : BrowserBffApiProvider {
    /**
     * Built once, on first access. A null result from missing config is also cached, so a later
     * config change is not picked up.
     */
    override val api: RetrofitBrowserBFFApi? by lazy { createApiService() }

    private fun createOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                // FS interceptor for FullStory OKHTTP integration.
                FS.okhttp_addInterceptors(this)
            }
            // The AuthInterceptor adds the Bearer token to the header
            .addInterceptor(createAuthInterceptor())
            .build()
    }

    private fun createAuthInterceptor(): Interceptor {
        return AuthInterceptor(tokenProvider)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createOkHttpClient())
            .build()
    }

    private fun createApiService(): RetrofitBrowserBFFApi? {
        // Only the outer Map type is checked here. A non-String value under browserBffBaseUrl
        // fails the cast on the next line and yields null.
        val featureConfig = featuresConfigApi.getFeatureConfig("browserNativeBffConfig") as? Map<String, Any> ?: return null
        val baseUrl = featureConfig["browserBffBaseUrl"] as? String ?: return null
        return createRetrofit(formatUrlString(baseUrl)).create(RetrofitBrowserBFFApi::class.java)
    }

    /**
     * Formats the base URL string to ensure it follows the correct convention
     * expected by the library, specifically by ensuring it ends with a trailing
     * forward slash ('/').
     *
     * @param baseUrl The initial URL string, which may or may not have a trailing
     * forward slash.
     * @return The formatted URL string, guaranteed to end with a trailing forward slash.
     */
    private fun formatUrlString(baseUrl: String): String {
        // Retrofit rejects a base URL that does not end in '/'. For example, "host/api" becomes
        // "host/api/".
        return if (baseUrl.lastOrNull() == '/') baseUrl else "$baseUrl/"
    }

    /**
     * Interceptor that adds the Bearer token to requests.
     *
     * Uses the app token provider to get the current Bearer token and
     * sets the standard Authorization header.
     */
    private inner class AuthInterceptor(private val tokenProvider: TokenProvider) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // The token is read on every request, so a new token in the provider applies without
            // rebuilding the client.
            val bearerToken = tokenProvider.accessToken
            val newRequest = originalRequest.newBuilder()
                .header(HEADER_NAME_AUTHORIZATION, "Bearer $bearerToken")
                .build()

            val response = chain.proceed(newRequest)
            // On an unauthorized response, retry once with a freshly fetched token
            if (response.code == 401) {
                // The first response must be closed before calling proceed again, or its
                // connection is not released.
                response.close()
                val refreshedRequest = newRequest.newBuilder()
                    .header(HEADER_NAME_AUTHORIZATION, "Bearer ${tokenProvider.accessToken}")
                    .build()
                // Only one retry is made. This second response is returned as is, even if it is
                // also 401.
                return chain.proceed(refreshedRequest)
            }
            return response
        }
    }

    companion object {
        private const val HEADER_NAME_AUTHORIZATION = "Authorization"
    }
}
