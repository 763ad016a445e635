package com.selviren.shoppingwebcomponentlib.webcomponent.contract

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Interceptor webcomponent implements to intercept an http request
 * and returns the custom web resource response.
 */
interface WebComponentInterceptor {
    val name: String

    /**
     * Use this method to respond for this particular web resource request.
     */
    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?
}
