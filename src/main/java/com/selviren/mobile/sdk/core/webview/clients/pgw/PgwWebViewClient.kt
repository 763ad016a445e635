/*
 * Answers a page-to-native bridge inside a WebView. Both shouldInterceptRequest overloads route
 * through interceptBridgeRequest, which replies only to URLs that contain the bridge marker and
 * pass isValidOrigin, and dispatches by path segment to handlers a subclass supplies. Those
 * handlers build JSON replies with createCardScanEnabledResponse and createCardScanResponse.
 * Errors are logged, reported as events and turned into null, so the request falls through to
 * BaseWebViewClient.
 */
package com.selviren.mobile.sdk.core.webview.clients.pgw

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.communication.PgwCardScanEnabledResponse
import com.selviren.mobile.sdk.core.communication.PgwCardScanResponse
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.util.ParserUtil
import com.selviren.mobile.sdk.core.webview.clients.BaseWebViewClient
import java.io.ByteArrayInputStream

internal abstract class PgwWebViewClient(parentComponent: SdkComponent?) :
    BaseWebViewClient(parentComponent) {

    /**
     * A host matches only if it equals an entry or ends with "." plus it, so "pay.selviren.com"
     * passes and "notklarna.com" fails.
     */
    val trustedDomains = arrayOf("selviren.com", "klarna.net", "klarnacdn.net")

    /**
     * Called for a bridge URL with a scanCardNoAndExpiration path segment once the origin check
     * passes; id is the raw id query parameter and may be null.
     */
    abstract fun handleScanCardNoAndExpiration(id: String?): WebResourceResponse

    /**
     * Same contract for the cardScanningEnabled segment.
     */
    abstract fun handleCardScanningEnabled(id: String?): WebResourceResponse

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val uri = request?.url?.toString()

        // A non-null reply ends interception here; null means the URL is not a bridge URL or was
        // rejected, and the request goes to the base client.
        interceptBridgeRequest(uri, request)?.let { response ->
            return response
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, uri: String?): WebResourceResponse? {
        // This overload has no request headers, so interceptBridgeRequest gets a null request and
        // isValidOrigin rejects it; bridge URLs arriving here are never answered.
        interceptBridgeRequest(uri, null)?.let { response ->
            return response
        }

        return super.shouldInterceptRequest(view, uri)
    }

    private fun interceptBridgeRequest(
        uri: String?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        return try {
            val parsedUri = Uri.parse(uri)
            if (uri?.contains("pgw-in-app-sdk-bridge") == true) {
                if (!isValidOrigin(request, parsedUri)) {
                    return null // We can't let invalid origin to pass
                }

                // This check runs before cardScanningEnabled, so a path that holds both segments
                // is treated as a scan request.
                if (parsedUri.pathSegments.contains("scanCardNoAndExpiration")) {
                    val id = parsedUri.getQueryParameter("id")
                    return handleScanCardNoAndExpiration(id)
                }

                if (parsedUri.pathSegments.contains("cardScanningEnabled")) {
                    val id = parsedUri.getQueryParameter("id")
                    return handleCardScanningEnabled(id)
                }
            }

            return null
        } catch (e: Throwable) {
            val message = "Failed to parse url for pgw, exception: ${e.message}"
            logError(message = message)
            sendEvent(createEvent("failedToProcessCardScanning", message))
            null
        }
    }

    private fun isValidOrigin(request: WebResourceRequest? = null, parsedUri: Uri): Boolean {
        if (request == null) {
            return false // Can't verify the origin
        }

        // Collects the Referer host and, when present, the host from the origin query parameter;
        // every collected host must be trusted.
        val uniqueHosts = mutableListOf<String>()

        return try {
            val refererUri = try {
                Uri.parse(request.requestHeaders["Referer"])
            } catch (_: Throwable) {
                null
            }

            // If Referer is missing or invalid -> reject
            val refererHost = refererUri?.host ?: return false

            // Require HTTPS scheme for Referer
            if (!isHttps(refererUri)) {
                return false
            }

            uniqueHosts.add(refererHost)

            // If 'origin' query parameter is present and valid -> add it
            val originUri = try {
                // If the origin parameter fails to parse, originUri stays null and only the
                // Referer is checked; if it parses but has no host, such as a bare path, the
                // request is rejected.
                Uri.parse(parsedUri.getQueryParameter("origin"))
            } catch (_: Throwable) {
                null
            }
            if (originUri != null) {
                val originHost = originUri.host ?: return false
                // Also require HTTPS for origin
                if (!isHttps(originUri)) {
                    return false
                }
                uniqueHosts.add(originHost)
            }

            if (uniqueHosts.isEmpty()) {
                return false // Can't verify the origin
            }

            // Ensure all found domains are trusted (the domain itself or one of its subdomains).
            if (uniqueHosts.isNotEmpty() && uniqueHosts.any { host ->
                    trustedDomains.none { trustedDomain ->
                        host == trustedDomain || host.endsWith(".$trustedDomain")
                    }
                }
            ) {
                return false // Can't verify the origin
            }

            true
        } catch (e: Throwable) {
            val message = "Failed to parse the origin url in pgw request, exception: ${e.message}"
            logError(message = message)
            sendEvent(createEvent("failedToParseOriginCardScanning", message))
            false
        }
    }

    /**
     * The comparison is exact and case-sensitive, so only a lowercase https scheme passes.
     */
    private fun isHttps(uri: Uri?): Boolean = uri?.scheme == "https"

    /**
     * Wraps id and the flag as UTF-8 JSON; returns null and reports an event if building or
     * serializing fails.
     */
    protected fun createCardScanEnabledResponse(
        id: String?,
        enabled: Boolean
    ): WebResourceResponse? {
        return try {
            val response = PgwCardScanEnabledResponse(id, enabled)
            val json = ParserUtil.toJsonString(response)
            val inputStream = ByteArrayInputStream(json.toByteArray())
            WebResourceResponse("application/json", "utf-8", inputStream)
        } catch (e: Throwable) {
            val message = "Failed to create card scan enabled response, exception: ${e.message}"
            logError(message = message)
            sendEvent(createEvent("failedToCheckIfCardScanningIsSupported", message))
            null
        }
    }

    protected fun createCardScanResponse(
        id: String?,
        cardScanResponse: PgwCardScanResponse?
    ): WebResourceResponse? {

        // Writes the id into the caller's object, so the reply echoes the request id even when the
        // scan result had none.
        cardScanResponse?.id = id

        return try {
            // With no scan result, the reply carries only the id and null card fields.
            val response = cardScanResponse ?: PgwCardScanResponse(id, null, null, null, null)

            val json = ParserUtil.toJsonString(response)

            // Clearing runs after serialization, so json already holds the card data, and the
            // caller's object no longer keeps the number or expiry once the reply is built.
            cardScanResponse?.id = null
            cardScanResponse?.cardNumber = null
            cardScanResponse?.expiryMonth = null
            cardScanResponse?.expiryYear = null
            cardScanResponse?.error = null

            val inputStream = ByteArrayInputStream(json.toByteArray())
            WebResourceResponse("application/json", "utf-8", inputStream)
        } catch (e: Throwable) {
            val message = "Failed to create card scanning response, exception: ${e.message}"
            logError(message = message)
            sendEvent(createEvent("failedToProcessCardScanning", message))
            null
        }
    }
}
