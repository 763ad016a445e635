/*
 * Query parameter names used to write error page fields into a string map and read them back.
 */
package com.selviren.klarnabrowser.features.internalpages

internal enum class ErrorPageQueryParam(val key: String) {
    ERROR_CODE("errorCode"),
    ERROR_TYPE("errorType"),
    ERROR_URL("errorUrl"),
    DESCRIPTION("description"),
    SSL_ERROR("sslError"),
    PAGE_TYPE("pageType"),
    PLATFORM("platform"),
    SWALLOW("swallow"),
}
