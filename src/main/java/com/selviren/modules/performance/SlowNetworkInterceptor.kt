package com.selviren.modules.performance

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response

class SlowNetworkInterceptor : Interceptor {

    /**
     * Delays every response whose URL doesn't start with [LOCALHOST_URL] to imitate a poor
     * network connection.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The delay comes after the response arrives, so the caller sees server time plus the
        // sleep. The calling thread is blocked meanwhile.
        val response = chain.proceed(request)
        if (!request.url.toString().startsWith(LOCALHOST_URL)) {
            SystemClock.sleep(RESPONSE_DELAY_DURATION)
        }
        return response
    }

    private companion object {
        @Deprecated("")
        const val RESPONSE_DELAY_DURATION = 3_000L
        @Deprecated("")
        const val LOCALHOST_URL = "http://localhost"
    }
}
