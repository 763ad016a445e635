/*
 * Takes over browser requests that look like page loads: GET requests whose Accept header names
 * text/html, application/xhtml or application/xml, and which are not marked as XMLHttpRequest. It
 * fetches them itself over an HttpURLConnection wrapped by FS. A feature flag picks the fetch
 * path: sendRequest reads the whole body into a UTF-8 string served as text/html, while
 * sendRequestV2 hands back the live stream with the response's own mime type and charset. Both
 * paths copy the request headers, add stored cookies when the request carries none, and write
 * Set-Cookie values back to the cookie manager. Both refuse any status other than 200 or a
 * redirect to another host, returning null whenever no response is built.
 */
package com.selviren.klarnabrowser.features.interceptor.requesthandler

import com.fullstory.FS
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.models.BrowserRequest
import com.selviren.klarnabrowser.engine.models.BrowserResponse
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.utils.ext.readAllAsString
import okhttp3.MediaType.Companion.toMediaType
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.TreeMap

/**
 * The cookie manager is shared by both fetch paths, for reading cookies before the request and
 * storing them after; featuresConfigApi only chooses the path.
 */
class LegacyRequestHandler(
    private val cookieManager: EngineCookieManager,
    private val featuresConfigApi: FeaturesConfigApi
) : BrowserRequestHandler {

    override fun handleRequest(request: BrowserRequest): BrowserResponse? {
        // The case-insensitive TreeMap lets the lowercase keys in the companion match "Accept" or
        // "ACCEPT". If the request has two keys differing only in case, only one value survives.
        val requestHeadersInsensitive =
            TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
                putAll(request.requestHeaders)
            }
        // Both tests must pass. A POST page load or a GET for an image returns null at the else
        // branch without touching the network. "GET" and "get" both match.
        return if (isHtmlRequest(requestHeadersInsensitive) && GET.equals(
                request.method,
                ignoreCase = true
            )
        ) {
            // Filter out HTML pages that has the following accept headers:
            //  - text/html
            //  - application/xhtml (XHTML)
            //  - application/xml
            // If YES, send request to web server and fetch the resource instead.
            try {
                // The flag is asked again on each call, so the path can differ between requests.
                if (featuresConfigApi.isFeatureEnabled(FeatureFlag.HAS_REQUEST_HANDLER_V2_ENABLED)) {
                    sendRequestV2(request)
                } else {
                    sendRequest(request)
                }
            } catch (e: MalformedURLException) {
                // An exception with a null message is swallowed without logging.
                e.message?.let { KlarnaLogger.e(e, it) }
                return null
            } catch (e: URISyntaxException) {
                e.message?.let { KlarnaLogger.e(e, it) }
                return null
            } catch (e: IOException) {
                e.message?.let { KlarnaLogger.e(e, it) }
                return null
            }
        } else {
            null
        }
    }

    private fun isHtmlRequest(headers: TreeMap<String, String>): Boolean {
        val isAccepted = headers[HEADER_ACCEPT]?.let {
            it.contains(MIME_TYPE) || it.contains(
                ACCEPT_XHTML
            ) || it.contains(ACCEPT_XML)
        } ?: false
        // For example, Accept "text/html" with X-Requested-With "XMLHttpRequest" in any case gives
        // false; with that header absent it gives true.
        return isAccepted && !HEADER_XML.equals(headers[HEADER_XML_KEY], ignoreCase = true)
    }

    /**
     * Fetches the resource itself, forwarding the request headers and stored cookies, and
     * returns the body as UTF-8 HTML.
     */
    private fun sendRequest(request: BrowserRequest): BrowserResponse? {
        // These are declared outside the try so the finally block can close and disconnect
        // whatever was opened.
        var urlConnection: HttpURLConnection? = null
        var resourceInputStream: InputStream? = null
        return try {
            val url = URL(request.url.toString())
            val connection = FS.urlconnection_wrapInstance(url.openConnection())
            // If the wrapped connection is not an HttpURLConnection, the method returns null from
            // the else branch.
            if (connection is HttpURLConnection) {
                urlConnection = connection
                connection.apply {
                    connectTimeout = TIMEOUT_MS
                    readTimeout = TIMEOUT_MS
                }
                connection.copyHeaders(request)
                connection.copyCookies(request)
                // Reading responseCode sends the request, so headers and cookies must be set
                // before this line; HttpURLConnection rejects request properties once connected.
                // The string compare makes every status but 200, for example 204 or 304, return
                // null.
                val responseCodeStr = connection.responseCode.toString()
                if (responseCodeStr != STR_RESPONSE_OK) {
                    // Bail - don't handle error pages
                    null
                } else if (connection.url.host != request.url.host) {
                    KlarnaLogger.i("Request host: " + request.url.host)
                    KlarnaLogger.i("Response host: " + connection.url.host)
                    KlarnaLogger.e("Host mismatch after redirect")
                    connection.disconnect()
                    null
                } else {
                    val inputStream = connection.getInputStream()
                    resourceInputStream = inputStream
                    // reading like this to avoid failing the entire request, and instead return
                    // a null value
                    val resource = runCatching {
                        inputStream.readAllAsString(CHARSET_UTF_8)
                    }
                    resource.exceptionOrNull()?.let {
                        when (it) {
                            is OutOfMemoryError -> {
                                // On OOM only the request's Accept and X-Requested-With headers
                                // and the response's Content-Type, Transfer-Encoding and
                                // Content-Length are logged.
                                for (entry in request.requestHeaders.entries.iterator()) {
                                    if (entry.key.equals(HEADER_ACCEPT, ignoreCase = true)
                                        || entry.key.equals(
                                            HEADER_XML_KEY,
                                            ignoreCase = true
                                        )
                                    ) {
                                        KlarnaLogger.i("[request] " + entry.key + ": " + entry.value)
                                    }
                                }
                                for (entry in connection.getHeaderFields().entries) {
                                    if (entry.key.equals("content-type", ignoreCase = true)
                                        || entry.key.equals(
                                            "transfer-encoding", ignoreCase = true
                                        )
                                        || entry.key.equals("content-length", ignoreCase = true)
                                    ) {
                                        KlarnaLogger.i(
                                            "[response] " + entry.key + ": " +
                                                entry.value.joinToString(separator = ",")
                                        )
                                    }
                                }
                                KlarnaLogger.e("OOM while fetching: " + connection.url + " " + it.message)
                                KlarnaLogger.wtf("LegacyRequestHandler OOM")
                            }
                            else -> KlarnaLogger.wtf(it)
                        }
                    }
                    // When reading failed, getOrNull is null, so this let yields null and so does
                    // the method.
                    resource.getOrNull()?.let { body ->
                        val responseHeaders = mutableMapOf<String, String>()
                        // The status line appears in headerFields under a null key and is dropped
                        // by the null check below.
                        connection.headerFields?.let { headerFields ->
                            for ((name, value) in headerFields) {
                                if (isSetCookieHeader(name)) {
                                    // Cookies are stored under the original request URL. By this
                                    // point the host check has confirmed the final host is the
                                    // same.
                                    setCookies(request.url.toString(), value)
                                }
                                // skip entries whose key or value is null
                                value?.let {
                                    name?.let { headerKey ->
                                        responseHeaders[headerKey] = it.joinToString(separator = "; ")
                                    }
                                }
                            }
                        }

                        // The body was decoded as UTF-8 whatever the server declared, and is
                        // re-encoded as UTF-8 so the bytes match the declared charset.
                        BrowserResponse(
                            MIME_TYPE, CHARSET_UTF_8, RESPONSE_OK,
                            responseCodeStr, responseHeaders,
                            ByteArrayInputStream(body.toByteArray(Charsets.UTF_8))
                        )
                    }
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // Errors other than those caught by runCatching are not Exceptions and pass through
            // here uncaught.
            e.message?.let { KlarnaLogger.e(e, it) }
            null
        } finally {
            // The finally block runs on every exit, including the null branches, closing the
            // stream before disconnecting.
            if (resourceInputStream != null) {
                try {
                    resourceInputStream.close()
                } catch (e: IOException) {
                    e.message?.let { KlarnaLogger.e(e, it) }
                }
            }
            urlConnection?.disconnect()
        }
    }

    private fun HttpURLConnection.copyHeaders(request: BrowserRequest) {
        // The method is copied from the request; handleRequest only calls the fetch paths for GET.
        requestMethod = request.method
        // adds request headers
        for (entry in request.requestHeaders.entries.iterator()) {
            // setRequestProperty replaces any earlier value for the same key, so the last of
            // duplicate keys wins.
            setRequestProperty(entry.key, entry.value)
        }
    }

    private fun HttpURLConnection.copyCookies(request: BrowserRequest) {
        // The chain is null when there is no Cookie header and true when its value is empty; both
        // differ from false. Cookie "" therefore gets stored cookies, while Cookie "a=1" is left
        // as sent.
        if (request.requestHeaders.entries.firstOrNull { it.key.equals(HEADER_COOKIE, ignoreCase = true) }?.value?.let { it.isEmpty() } != false) {
            if (cookieManager.hasCookies() && request.url.toString().isNotEmpty()) {
                // A null lookup result sends an empty Cookie header rather than none.
                val cookie: String = cookieManager.getCookiesAsString(request.url.toString()).orEmpty()
                setRequestProperty(HEADER_COOKIE, cookie)
            }
        }
    }

    /**
     * A null or empty key is never a Set-Cookie header.
     */
    private fun isSetCookieHeader(headerKey: String?) =
        headerKey?.let { it.isNotEmpty() } == true && HEADER_SET_COOKIE.equals(
            headerKey, ignoreCase = true
        )

    private fun setCookies(url: String, cookies: List<String>?) {
        // A null list is ignored, and each cookie string is stored with its own call.
        cookies?.let {
            for (cookie in cookies) {
                cookieManager.setCookie(url, cookie)
            }
        }
    }

    /**
     * Fetches the resource itself, forwarding the request headers and stored cookies, and
     * streams the body with the mime type and charset of the response.
     */
    private fun sendRequestV2(request: BrowserRequest): BrowserResponse? {
        // This path has no finally. On a 200 the connection stays open because its unread
        // inputStream is returned, and whoever consumes the BrowserResponse reads and closes it;
        // every other path disconnects.
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(request.url.toString())
            val connection = FS.urlconnection_wrapInstance(url.openConnection())
            if (connection is HttpURLConnection) {
                urlConnection = connection
                connection.apply {
                    connectTimeout = TIMEOUT_MS
                    readTimeout = TIMEOUT_MS
                }
                connection.copyHeaders(request)
                connection.copyCookies(request)
                val responseCodeStr = connection.responseCode.toString()
                // Every non-200 status falls through to the disconnect below and to the final null
                // return.
                if (responseCodeStr == STR_RESPONSE_OK) {

                    if (connection.url.host != request.url.host) {
                        KlarnaLogger.i("Request host: " + request.url.host)
                        KlarnaLogger.i("Response host: " + connection.url.host)
                        KlarnaLogger.e("Host mismatch after redirect")
                        connection.disconnect()
                        return null
                    }

                    val responseHeaders = mutableMapOf<String, String>()
                    connection.headerFields?.let { headerFields ->
                        for ((name, value) in headerFields) {
                            if (isSetCookieHeader(name)) {
                                setCookies(request.url.toString(), value)
                            }
                            // skip entries whose key or value is null
                            value?.let {
                                name?.let { headerKey ->
                                    responseHeaders[headerKey] = it.joinToString(separator = "; ")
                                }
                            }
                        }
                    }

                    // A missing Content-Type header (a null string) or a malformed one throws
                    // inside runCatching. Either case becomes null and falls back to text/html.
                    // For example, "text/html; charset=ISO-8859-1" gives the mime type "text/html"
                    // and the charset "ISO-8859-1".
                    val mediaType = runCatching {
                        connection.contentType.toMediaType()
                    }.getOrNull()
                    val mimeType =
                        if (mediaType != null) {
                            // With an empty subtype, only the type is reported.
                            if (mediaType.subtype.isEmpty()) {
                                mediaType.type
                            } else {
                                "${mediaType.type}/${mediaType.subtype}"
                            }
                        } else {
                            MIME_TYPE
                        }
                    // When the Content-Type has no charset parameter, UTF-8 is assumed.
                    val charset = mediaType?.charset()?.name() ?: StandardCharsets.UTF_8.name()

                    return BrowserResponse(
                        mimeType,
                        charset,
                        RESPONSE_OK,
                        responseCodeStr,
                        responseHeaders,
                        connection.inputStream
                    )
                }
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.message?.let { KlarnaLogger.e(e, it) }
            // Disconnecting here covers failures both before and after the status was read.
            urlConnection?.disconnect()
        }
        return null
    }

    /**
     * The header names are lowercase and are always compared ignoring case. MIME_TYPE,
     * STR_RESPONSE_OK, RESPONSE_OK and CHARSET_UTF_8 are public.
     */
    companion object {
        private const val HEADER_ACCEPT = "accept"
        private const val HEADER_XML_KEY = "x-requested-with"
        const val MIME_TYPE = "text/html"
        private const val ACCEPT_XHTML = "application/xhtml"
        private const val ACCEPT_XML = "application/xml"
        private const val HEADER_XML = "xmlhttprequest"
        private const val HEADER_COOKIE = "cookie"
        private const val HEADER_SET_COOKIE = "set-cookie"
        private const val GET = "get"

        /**
         * Ten seconds apply separately to connecting and to each blocking read, not to the whole
         * fetch.
         */
        private const val TIMEOUT_MS = 10000
        const val STR_RESPONSE_OK = "200"
        const val RESPONSE_OK = 200
        const val CHARSET_UTF_8 = "UTF-8"
    }
}
