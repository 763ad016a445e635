/*
 * Turns an engine BrowserError into a NavigationError. It picks the case from the error type and
 * derives the host from the failing url through the injected URLUtils. An exception while building
 * the result, such as the !! operator meeting a null description or SSL error, is logged and
 * answered with a fallback Default whose description is "Unknown error".
 */
package com.selviren.klarnabrowser.features.navigation.models

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

class NavigationErrorMapper(
    private val urlUtils: URLUtils = BrowserUrlUtils,
) {
    fun toNavigationError(browserError: BrowserError): NavigationError {
        return runCatching {
            when (browserError.type) {
                ErrorType.DEFAULT ->
                    NavigationError.Default(
                        description = browserError.description!!,
                        url = browserError.failingUrl,
                        host = urlUtils.getHostOrEmpty(browserError.failingUrl),
                        code = browserError.httpErrorCode,
                    )
                // SSL requires a non-null sslPrimaryError and still carries httpErrorCode as its
                // code.
                ErrorType.SSL ->
                    NavigationError.SSL(
                        sslPrimaryError = browserError.sslPrimaryError!!,
                        url = browserError.failingUrl,
                        host = urlUtils.getHostOrEmpty(browserError.failingUrl),
                        code = browserError.httpErrorCode,
                    )
                // For HTTP errors the description becomes the reason phrase and httpErrorCode the
                // status code; a 404 failure becomes HTTP(statusCode = 404, ...) with code 404.
                ErrorType.HTTP_ERROR ->
                    NavigationError.HTTP(
                        statusCode = browserError.httpErrorCode,
                        reasonPhrase = browserError.description!!,
                        url = browserError.failingUrl,
                        host = urlUtils.getHostOrEmpty(browserError.failingUrl),
                    )
                // Untrusted errors get no case of their own; they map to Default with a fixed
                // description, ignoring browserError.description.
                ErrorType.UNTRUSTED ->
                    NavigationError.Default(
                        description = "Unknown error",
                        url = browserError.failingUrl,
                        host = urlUtils.getHostOrEmpty(browserError.failingUrl),
                        code = browserError.httpErrorCode,
                    )
            }
        }
            .onFailure { KlarnaLogger.Forest.e("Failed to parse error", it) }
            .getOrElse {
                // Runs only when building the case threw. It repeats the url, host and code
                // lookups, so it depends on those lookups succeeding.
                NavigationError.Default(
                    description = "Unknown error",
                    url = browserError.failingUrl,
                    host = urlUtils.getHostOrEmpty(browserError.failingUrl),
                    code = browserError.httpErrorCode,
                )
            }
    }
}
