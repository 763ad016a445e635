package com.selviren.shoppingwebcomponentlib.webcomponent.interceptor

import android.util.Log
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentInterceptor
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets
import java.util.LinkedHashMap
import java.util.Scanner
import java.util.TreeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * An interceptor that handles sending web requests and parsing the response to a
 * webview server.
 *
 */
class WCRequestInterceptor : WebComponentInterceptor {

    /**
     * Shared method for HTTP clients instances.
     *
     * @see android.webkit.WebViewClient.shouldInterceptRequest
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {

        // Keys are case-insensitive, so an "Accept" or "ACCEPT" header matches the lowercase
        // lookups below.
        val headers: TreeMap<String, String> = TreeMap(String.CASE_INSENSITIVE_ORDER)
        request?.requestHeaders?.let {
            headers.putAll(it)
        }

        // Only GET document requests with a WebView and URL are fetched here; returning null lets
        // the WebView load the request itself.
        return if (request != null && request.url != null && view != null && isHtmlRequest(headers)
            && "get".equals(request.method, ignoreCase = true)) {
            try {
                sendRequest(request)
            } catch (e: MalformedURLException) {
                // With no message, the elvis returns null at once; either way the result is null.
                Log.e(TAG, e.message ?: return null)
                null
            } catch (e: URISyntaxException) {
                Log.e(TAG, e.message ?: return null)
                null
            } catch (e: IOException) {
                Log.e(TAG, e.message ?: return null)
                null
            }

        } else {
            null
        }
    }

    private fun isHtmlRequest(headers: TreeMap<String, String>?): Boolean {
        // A value like "text/html,application/xhtml+xml" passes, but requests marked
        // XMLHttpRequest via X-Requested-With are excluded.
        val acceptHeader = headers?.get("accept")
        return (acceptHeader != null && (acceptHeader.contains("text/html")
            || acceptHeader.contains("application/xhtml")
            || acceptHeader.contains("application/xml")))
            && !(headers != null && "xmlhttprequest".equals(headers["x-requested-with"], ignoreCase = true))
    }

    /**
     * Send a GET request and returns an intercepted response.
     * This is intended for documents, hence it requires the Accept header to contain text/html,
     * application/xhtml or application/xml.
     */
    private fun sendRequest(request: WebResourceRequest): WebResourceResponse? {
        var redirectedResponse: WebResourceResponse? = null
        var urlConnection: URLConnection? = null
        var body: InputStream? = null
        try {
            val url = request.url.toString()
            urlConnection = URL(url).openConnection()

            if (urlConnection is HttpURLConnection) {

                val httpUrlConnection = urlConnection
                // 10000 ms, i.e. 10 seconds, for connecting and separately for reading.
                httpUrlConnection.connectTimeout = 10000;
                httpUrlConnection.readTimeout = 10000;

                copyHeaders(httpUrlConnection, request)
                copyCookies(httpUrlConnection, request)

                // Any status other than 200 leaves the result null, so the WebView fetches the
                // page itself.
                if (httpUrlConnection.responseCode == 200) {
                    body = httpUrlConnection.inputStream
                    val charset = httpUrlConnection.contentType?.toMediaTypeOrNull()?.charset()?.name()
                            ?: StandardCharsets.UTF_8.name()
                    val responseString =
                            streamToString(body, charset) ?: return null

                    val headers = LinkedHashMap<String, String>();
                    val headerFields = httpUrlConnection.headerFields
                    if (headerFields != null) {
                        // The null key holds the status line and is skipped; each Set-Cookie
                        // value is stored in the CookieManager on its own.
                        for ((key, value) in headerFields) {
                            if (value != null && key != null) {
                                if ("set-cookie".equals(key, ignoreCase = true)) {
                                    value.forEach { CookieManager.getInstance().setCookie(url, it) }
                                } else {
                                    headers[key] = value.joinToString(separator = "; ") // Multiple values for the same header key are joined.
                                }
                            }
                        }
                    }

                    // The body is read in the server's charset (UTF-8 by default); type and charset
                    // of the answer are text/html and UTF-8, as WCWebViewClient reads it.
                    redirectedResponse = WebResourceResponse(
                            "text/html",
                            StandardCharsets.UTF_8.name(),
                            200,
                            "200",
                            headers,
                            ByteArrayInputStream(responseString.toByteArray())
                    )
                }
            }
        } catch (e: Exception) {
            e.message?.let { Log.e(TAG, it) }
        } finally {
            // This runs on every path, so the stream and connection are released.
            try {
                body?.close()
            } catch (e: IOException) {
                e.message?.let { Log.e(TAG, it) }
            }
            (urlConnection as? HttpURLConnection)?.disconnect()
        }
        return redirectedResponse
    }

    /**
     * Copies the request method and the request headers (e.g. authorization) to the connection.
     *
     * @param urlConnection
     * @param request
     */
    private fun copyHeaders(urlConnection: HttpURLConnection, request: WebResourceRequest) {
        val headers = request.requestHeaders
        headers?.let {
            urlConnection.requestMethod = request.method
            for ((k, v) in headers) {
                urlConnection.setRequestProperty(k, v)
            }
        }
    }

    private fun copyCookies(urlConnection: HttpURLConnection, request: WebResourceRequest) {
        // A non-empty cookie header on the request wins; CookieManager is consulted only
        // otherwise.
        if (request.requestHeaders.entries.any { it.key.equals("cookie", ignoreCase = true) && !it.value.isNullOrEmpty() }) {
            return
        }

        if (CookieManager.getInstance().hasCookies()
                && request.url != null && request.url.toString().isNotEmpty()) {
            urlConnection.setRequestProperty("cookie", CookieManager.getInstance().getCookie(request.url.toString()))
        }

    }

    private fun streamToString(data: InputStream, charsetName: String): String? {
        return try {
            // "\\A" matches only the start of input, so next() returns the whole stream; an empty
            // stream throws and yields null.
            val s = Scanner(data, charsetName).useDelimiter("\\A").next()
            data.close()
            s
        } catch (e: Exception) {
            e.message?.let { Log.e(TAG, it) }
            null
        }
    }

    override val name: String
        get() = TAG

    companion object {
        private const val TAG = "WCRequestInterceptor"
    }
}
