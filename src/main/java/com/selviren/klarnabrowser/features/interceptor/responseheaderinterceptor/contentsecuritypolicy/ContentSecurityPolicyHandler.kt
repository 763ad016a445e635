package com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy

/**
 * A generic header handler that allows handle header key values from intercepting header response.
 */
interface ContentSecurityPolicyHandler {
    /**
     * The directive to look for.
     */
    val directive: String

    /**
     * Handles the content security policy header value and returns the value to use instead.
     * @param requestUrl the url of the request the policy belongs to.
     * @param header the value of the header intercepted from the server.
     */
    fun handleSource(requestUrl: String, header: String): String
}
