/*
 * Bridges WebView page callbacks to a WebViewDelegate and rewrites intercepted responses.
 * onPageStarted tracks the current URL so host changes are reported. The error callbacks record
 * errorUrl so that the matching onPageFinished is skipped rather than reported as a success.
 * isTrusted is reset at every page start, cleared by a reported SSL error and sent to the delegate
 * when the page finishes. shouldInterceptRequest either registers a certificate for a proxied
 * subresource host or lets the delegate supply a response, whose body is read as UTF-8 and has the
 * delegate's scripts inserted.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.selviren.R
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewDelegate
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script
import com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler.ErrorMapFactory
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL
import com.selviren.shoppingwebcomponentlib.webcomponent.privacy.setHeader
import com.selviren.shoppingwebcomponentlib.webcomponent.proxy.certificate.CertificateRegistry

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Scanner

/**
 * [WebViewClient] that forwards page events to a [WebViewDelegate] and injects scripts into
 * intercepted responses.
 */
class WCWebViewClient(
    private val delegate: WebViewDelegate, private val errorMapFactory: ErrorMapFactory
) : WebViewClient() {

    /**
     * Last URL seen at page start, or replaced on an SSL error; onPageStarted compares its host to
     * decide whether onHostUpdate fires.
     */
    private var url: WebComponentURL? = null
    /**
     * URL of the latest main-frame failure; onPageFinished consumes it to skip the finish of the
     * failed load.
     */
    private var errorUrl: String? = null
    /**
     * Set to true at each page start and set to false only in onReceivedSslError, then reported
     * through onServerTrustUpdate when the page finishes.
     */
    private var isTrusted = true

    companion object {
        const val ERROR_TYPE_DEFAULT = "Error"
        const val ERROR_TYPE_PROTOCOL = "Can not handle URL!"
        /**
         * Used when the body has no "<head>" tag: the first %s is the script and the second is the
         * original body, so the script tag is prepended.
         */
        const val documentScriptTemplate = "<script> %s </script> %s"
        /**
         * Replaces the first "<head>", so the script becomes the head's first child.
         */
        const val headDocumentScriptTemplate = "<head><script> %s </script>"
        /**
         * Defers DOCUMENT_END scripts until DOMContentLoaded; the result is then wrapped again by
         * one of the templates above.
         */
        const val documentEndScriptTemplate =
            "window.addEventListener('DOMContentLoaded', function () { %s })"
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Back and forward availability is read from the view after super has run, and the new URL
        // is sent with the view's current title.
        delegate.onNavigationUpdate(view.canGoBack(), view.canGoForward())
        delegate.onURLUpdate(WebComponentURL(Uri.parse(url), view.title))
    }

    override fun onPageStarted(
        view: WebView?, url: String?, favicon: Bitmap?) {
        // Reset before the null check, so the previous page's SSL failure never carries over, even
        // when url is null.
        isTrusted = true
        super.onPageStarted(view, url, favicon)
        if (url == null) return
        val uri = Uri.parse(url)
        val v = view?.title
        val newUrl = WebComponentURL(uri, v)
        delegate.onLoadingStarted(newUrl)
        // On the first load this.url is null, so the new host is compared against null.
        if (newUrl.host != this.url?.host) {
            delegate.onHostUpdate(newUrl)
        }
        this.url = newUrl
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The failed load's own finish is suppressed once; a later load of the URL reports again.
        errorUrl?.let { if (it == url) { errorUrl = null; return } }
        val newUrl = WebComponentURL(Uri.parse(url), view.title)
        delegate.onLoadingFinished(newUrl)
        // Reports the trust value left by onPageStarted and by any onReceivedSslError since then.
        delegate.onServerTrustUpdate(isTrusted = isTrusted)
        delegate.onPageFinished(view)
    }


    override fun onReceivedError(
        view: WebView, errorCode: Int, description: String, failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        val errorsMap: Map<String, Any> = errorMapFactory.createErrorMap(
            failingUrl = failingUrl, errorCode = errorCode, description = description
        )
        // Recorded before notifying, so the following onPageFinished for failingUrl is suppressed;
        // this overload has no main-frame check.
        errorUrl = failingUrl
        delegate.onLoadingFailed(errorsMap)
        // Only this overload stops loading; the request-based overloads only record the failure
        // and notify.
        view.stopLoading()
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest, error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored, so a broken image or script does not mark the page as
        // failed.
        if (!request.isForMainFrame) return
        errorUrl = request.url.toString()
        val errorsMap: Map<String, Any> = errorMapFactory.createErrorMap(
            failingUrl = request.url.toString(),
            errorCode = error.errorCode,
            description = error.description.toString()
        )
        delegate.onLoadingFailed(errorsMap)
    }

    override fun onReceivedHttpError(
        view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Only main-frame HTTP errors count; errorUrl is set so that the page's own finish is not
        // reported as a success.
        if (!request.isForMainFrame) return
        errorUrl = request.url.toString()
        val errorsMap: Map<String, Any> = errorMapFactory.createHttpErrorMap(
            url = request.url.toString(),
            statusCode = errorResponse.statusCode,
            description = errorResponse.reasonPhrase
        )
        delegate.onLoadingFailed(errorsMap)

    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

        // Proxied hosts carry "host;key" in the certificate's common name
        if (delegate.shouldProxy(WebComponentURL(error.url))) {
            // Example: a common name "shop.example;k1" splits into host "shop.example" and key
            // "k1", and CertificateRegistry must accept that pair before the handler proceeds.
            val certificate =
                error.certificate.issuedTo.cName.split(";")
            // A name without ";" yields one part and falls through to cancel.
            if (certificate.size > 1) {
                if (CertificateRegistry.checkTrustFor(certificate[0], certificate[1])) {
                    handler.proceed()
                    return
                }
            }
        }
        // Every error not accepted above is cancelled, whether or not a failure is reported after
        // it.
        handler.cancel()
        // No failure is reported when the page URL contains the common name of the view's current
        // certificate.
        if (view.certificate != null && view.url != null && view.url?.contains(view.certificate!!.issuedTo.cName) == true) {
            return
        }
        // Without a page URL nothing is reported; otherwise the URL is captured again, trust is
        // cleared and errorUrl is set to the certificate error's URL.
        view.url?.let {
            url = WebComponentURL(Uri.parse(it), view.title)
            val errorsMap: Map<String, Any> =
                errorMapFactory.createSslErrorMap(error.url, error.primaryError)
            isTrusted = false
            errorUrl = error.url
            delegate.onLoadingFailed(errorsMap)
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Privacy configuration is applied to every non-null request before it is routed.
        request?.let { delegate.applyPrivacyConfigsForRequest(it) }

        if (request != null) {
            request.url?.let {
                val url = WebComponentURL(it)
                // A proxied subresource only needs a certificate for its host and gets super's
                // result with no injection; main-frame loads of proxied hosts take the else
                // branch.
                if (delegate.shouldProxy(url) && !request.isForMainFrame) {
                    // Creates a certificate for a host only when none is registered, under this
                    // client's lock, so later requests to that host reuse it.
                    if (CertificateRegistry.getCertificateFor(url.host) == null) {
                        synchronized(this) {
                            CertificateRegistry.putCertificateFor(
                                url.host,
                                CertificateRegistry.createCertificateFor(
                                    url.host
                                )
                            )
                        }
                    }
                } else {
                    // Overrides apply only to hosts the delegate disables for headers; otherwise
                    // the map is empty and no header is set.
                    val headers = getHeadersForDisabledHosts(request.url.toString())
                    for (header in headers) {
                        request.setHeader(header.key, header.value)
                    }

                    // A null from the delegate falls through to super; otherwise mime type,
                    // encoding, status and headers are kept and only the body is replaced.
                    val resourceResponse = delegate.shouldInterceptRequest(view, request)
                    resourceResponse?.let { resource ->
                        return WebResourceResponse(
                            resource.mimeType,
                            resource.encoding,
                            resource.statusCode,
                            resource.reasonPhrase,
                            resource.responseHeaders,
                            injectScripts(
                                request, streamToString(resource.data),
                                delegate.getScriptToBeInjected(request.url)
                            )
                        )
                    }
                }
            }
        }
        // Reached for null requests, proxied subresources and requests the delegate declines.
        return super.shouldInterceptRequest(view, request)
    }


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is never overridden, because the elvis operator returns false
        // from the whole function.
        return delegate.shouldOverrideUrlLoading(request?.url?.toString() ?: return false)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean =
        delegate.shouldOverrideUrlLoading(url)

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val appName = view?.context?.getString(R.string.app_name)
        // Renderer details exist only from API 26, so older versions log a bare message, tagged
        // with the app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(
                appName,
                """The WebView has crashed!
        |RenderProcessGoneDetail:
        |renderPriorityAtExit: ${detail?.rendererPriorityAtExit()}
        |didCrash: ${detail?.didCrash()}
      """.trimMargin()
            )
        } else {
            Log.e(appName, "The WebView has crashed!")
        }
        return true // Prevent Webview's app crash
    }


    private fun getHeadersForDisabledHosts(url: String): Map<String, String> {
        // The whole URL string goes to the delegate, and the replacement values come from
        // WebComponent constants.
        return if (delegate.isHostDisabledForHeaders(url)) {
            mapOf(
                "x-requested-with" to WebComponent.RANDOMISED_PACKAGE_NAME,
                "User-Agent" to WebComponent.DEFAULT_USER_AGENT
            )
        } else {
            mapOf()
        }
    }

    private fun streamToString(data: InputStream?): String {
        return try {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // stream; a null stream or an empty body throws, which yields "".
            Scanner(data!!, "UTF-8").use { scanner ->
                scanner.useDelimiter("\\A").next()
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun injectScripts(
        request: WebResourceRequest, requestBody: String, scripts: List<Script>
    ): ByteArrayInputStream {
        var body = requestBody
        for (script in scripts) {
            // Scripts also run in subframes unless mainFrameOnly is set; the condition reduces to
            // !mainFrameOnly || isForMainFrame.
            if ((script.mainFrameOnly && request.isForMainFrame) || !script.mainFrameOnly) {
                // Each script goes into the previous result, so in both branches later scripts end
                // up before earlier ones.
                body = modifyHTMLByInjectingScript(requestBody = body, script = getScriptToInject(
                    script
                )
                )
            }
        }
        // Re-encoded as UTF-8 whatever the response declared; the declared encoding is passed
        // through unchanged.
        return body.toByteArray(charset = Charset.forName("UTF-8")).inputStream()
    }

    private fun getScriptToInject(script: Script): String {
        var scriptBody = script.code
        // Other injection times keep the raw code, which then runs where its script tag is placed.
        if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END) {
            scriptBody =
                String.format(format = documentEndScriptTemplate, scriptBody
                )
        }

        return scriptBody
    }

    private fun modifyHTMLByInjectingScript(requestBody: String, script: String): String {
        // Only an exact lowercase "<head>" matches; a head tag with attributes or in upper case
        // takes the prepend branch.
        return if (requestBody.contains("<head>")) {
            val headInjectedScript = String.format(format = headDocumentScriptTemplate, script
            )
            requestBody.replaceFirst("<head>", headInjectedScript)
        } else {
            // Example: body "<p>x</p>" and script "a()" give "<script> a() </script> <p>x</p>".
            String.format(format = documentScriptTemplate, script, requestBody)
        }
    }
}
