/*
 * Passes each request through unchanged. After the response arrives, it reports any TLS handshake
 * not on TLS 1.3 to Sentry, with the host as a tag and the version, cipher suite and full URL as
 * context.
 */
package com.selviren.network

import com.selviren.sentry.SentryClient
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.TlsVersion

class SslHandshakeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        logTlsInfo(response)
        return response
    }

    private fun logTlsInfo(response: Response?) {
        // Responses without a handshake, such as plain HTTP, are skipped.
        val handshake = response?.handshake ?: return
        val cipherSuite = handshake.cipherSuite
        val tlsVersion = handshake.tlsVersion
        if (tlsVersion != TlsVersion.TLS_1_3) {
            SentryClient.captureMessage("Old TLS version used!") {
                it.setTag("endpoint", response.request.url.host)
                it.setContexts(
                    "TLS data",
                    mapOf(
                        "tls" to tlsVersion.javaName,
                        "cipherSuite" to cipherSuite.javaName,
                        "url" to response.request.url.toString()
                    )
                )
            }
        }
    }
}
