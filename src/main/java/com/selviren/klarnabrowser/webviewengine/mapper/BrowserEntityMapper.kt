/*
 * Converts between WebView types and the engine's models. It builds page data and requests from
 * URLs, turns engine responses back into WebResourceResponse, and turns WebView error callbacks
 * into BrowserError values with an HTTP-style code. Only createPageDataWith goes through the
 * injectable UriMapper; toBrowserRequest reads the request's Uri directly. All error builders
 * share one private code mapping.
 */
package com.selviren.klarnabrowser.webviewengine.mapper

import android.net.http.SslError.SSL_DATE_INVALID
import android.net.http.SslError.SSL_EXPIRED
import android.net.http.SslError.SSL_IDMISMATCH
import android.net.http.SslError.SSL_UNTRUSTED
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient.ERROR_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_BAD_URL
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TOO_MANY_REQUESTS
import android.webkit.WebViewClient.ERROR_UNKNOWN

import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.engine.models.UriData

class BrowserEntityMapper(
    private val uriMapper: UriMapper = AndroidUriMapper(),
) {

    /**
     * The URL is normalised by the UriMapper first, so the page data holds the parsed string form
     * and host rather than the raw input.
     */
    fun createPageDataWith(url: String, title: String?): PageData {
        val uriData = uriMapper.toUriData(url)
        return PageData(uriData.url, uriData.host, title)
    }

    /**
     * Copies main-frame, redirect, method and header details unchanged; host and scheme come
     * straight from the request's Uri.
     */
    fun toBrowserRequest(webResourceRequest: WebResourceRequest): BrowserRequest {
        val uriData = UriData(
            url = webResourceRequest.url.toString(),
            host = webResourceRequest.url.host,
            scheme = webResourceRequest.url.scheme
        )
        return BrowserRequest(
            url = uriData,
            isForMainFrame = webResourceRequest.isForMainFrame,
            isRedirect = webResourceRequest.isRedirect,
            method = webResourceRequest.method,
            requestHeaders = webResourceRequest.requestHeaders
        )
    }

    /**
     * Field-by-field copy, in the order the platform constructor expects: status code and reason
     * phrase sit between the encoding and the headers.
     */
    fun toWebResourceResponse(browserResponse: BrowserResponse): WebResourceResponse {
        return WebResourceResponse(
            browserResponse.mimeType,
            browserResponse.encoding,
            browserResponse.statusCode,
            browserResponse.reasonPhrase,
            browserResponse.responseHeaders,
            browserResponse.data
        )
    }

    /**
     * shouldSwallowError (a sub-frame error) is the inverse of isForMainFrame.
     */
    fun createBrowserHttpError(
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) = BrowserError(
        type = ErrorType.HTTP_ERROR,
        httpErrorCode = errorResponse.statusCode,
        description = errorResponse.reasonPhrase,
        failingUrl = request.url.toString(),
        shouldSwallowError = !request.isForMainFrame
    )

    /**
     * The error description is also passed to the code mapping, where it separates an unresolved
     * host name from other lookup failures.
     */
    fun createBrowserError(
        error: WebResourceError,
        request: WebResourceRequest
    ) = BrowserError(
        type = ErrorType.DEFAULT,
        httpErrorCode = mapErrorCodeToHttpStatus(error.errorCode, error.description.toString()),
        description = error.description.toString(),
        failingUrl = request.url.toString(),
        shouldSwallowError = !request.isForMainFrame
    )

    /**
     * No request is available here, so shouldSwallowError keeps BrowserError's default, and the
     * mapping gets no description, so a host-lookup error becomes 400.
     */
    fun createBrowserError(
        errorCode: Int,
        description: String,
        failingUrl: String
    ) = BrowserError(
        type = ErrorType.DEFAULT,
        httpErrorCode = mapErrorCodeToHttpStatus(errorCode),
        description = description,
        failingUrl = failingUrl
    )

    /**
     * A null URL returns null instead of an error; the raw SSL code is kept in sslPrimaryError as
     * well as being mapped.
     */
    fun createSslError(url: String?, sslError: Int) = url?.let {
        BrowserError(
            type = ErrorType.SSL,
            httpErrorCode = mapErrorCodeToHttpStatus(sslError),
            description = null,
            sslPrimaryError = sslError,
            failingUrl = url
        )
    }

    /**
     * Example: ERROR_HOST_LOOKUP with description "net::ERR_NAME_NOT_RESOLVED" gives -1003, while
     * the same code with any other or a null description gives 400. Any unlisted code also gives
     * 400.
     */
    private fun mapErrorCodeToHttpStatus(webResourceErrorCode: Int, description: String? = null): Int {
        // In some cases the webResourceError code does not give enough detail about the reason of the error,
        // so the description is used to tell the cause apart
        return when (webResourceErrorCode) {
            ERROR_TOO_MANY_REQUESTS -> 429 // Too many requests
            ERROR_FILE_NOT_FOUND -> 404 // Not found
            ERROR_BAD_URL -> 400 // Bad request
            ERROR_CONNECT -> 500 // Internal server error
            ERROR_AUTHENTICATION -> 401 // Not authorized
            ERROR_HOST_LOOKUP -> {
                if (description == ERR_DESCRIPTION_NOT_RESOLVED)
                    -1003
                else 400
            }
            ERROR_UNKNOWN -> 400
            // The listed SslError codes all map to -1202; other SSL codes, such as not-yet-valid,
            // fall through to 400.
            SSL_EXPIRED, SSL_IDMISMATCH, SSL_UNTRUSTED, SSL_DATE_INVALID -> -1202
            else -> 400
        }
    }

    companion object {
        /**
         * Compared by exact string equality with the WebResourceError description.
         */
        const val ERR_DESCRIPTION_NOT_RESOLVED = "net::ERR_NAME_NOT_RESOLVED"
    }
}
