/*
 * Adapts WebView page callbacks into engine-level events tagged with engineId. Page start, history
 * update and finish become page data through the entity mapper and go to an optional navigation
 * listener, and loading, HTTP and SSL errors become browser errors for that same listener. Request
 * interception and URL overriding are handed to an interceptor, the checkout SDK and the listener,
 * each optional, so with none set requests load normally and no navigation is cancelled.
 * shouldInterceptRequest records the latest main-frame URL, and onReceivedSslError later reads it
 * to decide whether an SSL error belongs to the current main-frame load. All collaborators are
 * supplied through setters after construction.
 */
package com.selviren.klarnabrowser.webviewengine

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.engine.EngineRequestInterceptor
import com.selviren.klarnabrowser.engine.EngineSslErrorHandler
import com.selviren.klarnabrowser.engine.listeners.EngineSslErrorListener
import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.BrowserSslError
import com.selviren.klarnabrowser.webviewengine.mapper.BrowserEntityMapper
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK

/**
 * CoreWebViewClient is a default implementation of [WebViewClient]
 */
class CoreWebViewClient internal constructor(private val engineId: String, private val entityMapper: BrowserEntityMapper) :
    WebViewClient() {

    private var navigationListener: EngineNavigationListener? = null
    private var interceptor: EngineRequestInterceptor? = null
    private var sslErrorListener: EngineSslErrorListener? = null
    private var checkoutSDK: KlarnaHybridSDK? = null

    /**
     * Written by shouldInterceptRequest for each main-frame request and read only by
     * onReceivedSslError; it stays null until the first main-frame request is seen.
     */
    private var currentMainFrameUrl: String? = null

    fun setNavigationListener(navigationListener: EngineNavigationListener?) {
        this.navigationListener = navigationListener
    }

    fun setRequestInterceptor(interceptor: EngineRequestInterceptor) {
        this.interceptor = interceptor
    }

    fun setSslErrorListener(handler: EngineSslErrorListener) {
        sslErrorListener = handler
    }

    fun setCheckoutSDK(checkoutSDK: KlarnaHybridSDK) {
        this.checkoutSDK = checkoutSDK
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        KlarnaLogger.i("Page loading started : $url")
        val pageData = entityMapper.createPageDataWith(url, view.title)
        navigationListener?.onPageStarted(pageData, engineId)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        KlarnaLogger.i("Page commit visible : $url")
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        KlarnaLogger.i("Navigation state updated: $url")
        val pageData = entityMapper.createPageDataWith(url, view.title)
        navigationListener?.onNavigationStateUpdated(pageData, view.canGoBack(), view.canGoForward(), engineId)
    }

    override fun onPageFinished(view: WebView, url: String) {
        KlarnaLogger.i("Page loading finished: $url")
        val pageData = entityMapper.createPageDataWith(url, view.title)
        navigationListener?.onPageFinished(pageData, engineId)
        // The checkout SDK, if set, is handed the WebView itself on every finished page, after the
        // navigation listener has been told.
        checkoutSDK?.newPageLoad(view)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A null request yields null, which lets the WebView load the resource itself.
        request ?: return null
        // Only main-frame requests update the URL that the SSL check compares against; subresource
        // requests leave it unchanged.
        if (request.isForMainFrame) {
            currentMainFrameUrl = request.url.toString()
        }

        var webResourceResponse: WebResourceResponse? = null
        val browserRequest = entityMapper.toBrowserRequest(request)

        // With no interceptor, or an interceptor result of null, the response stays null and the
        // WebView fetches normally; otherwise the engine response is mapped back to a
        // WebResourceResponse.
        interceptor?.shouldInterceptRequest(browserRequest, engineId)?.let {
            webResourceResponse = entityMapper.toWebResourceResponse(it)
        }
        return webResourceResponse
    }

    /**
     * Legacy overload with only a code, description and URL; both overloads build a BrowserError
     * through the mapper and funnel into the private onReceivedError.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        KlarnaLogger.v("Received Error: $failingUrl")
        onReceivedError(entityMapper.createBrowserError(errorCode, description, failingUrl))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        KlarnaLogger.v("Received Error:: ${request.url}")
        onReceivedError(entityMapper.createBrowserError(error, request))
    }

    private fun onReceivedError(browserError: BrowserError) {
        navigationListener?.onReceivedError(browserError, engineId)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Wraps the platform handler so that listeners can proceed or cancel without depending on
        // android.webkit types.
        val engineSslErrorHandler = object : EngineSslErrorHandler {
            override fun proceed() {
                handler.proceed()
            }

            override fun cancel() {
                handler.cancel()
            }
        }

        // A listener returning true takes over the handler: the method returns without notifying
        // the navigation listener or cancelling, leaving proceed or cancel to that listener.
        if (sslErrorListener?.onReceivedSslError(
                engineId,
                engineSslErrorHandler,
                BrowserSslError(view.url, error)
            ) == true
        ) {
            return
        }

        // error's url and webView's url are not the same, but they are the same after replacing https with http
        val onGoingMainFrameError = error.url != view.url &&
            error.url != currentMainFrameUrl &&
            currentMainFrameUrl != error.url.replaceFirst("https://", "http://")

        // The flag is true only when the error URL differs from the WebView's URL, from the
        // recorded main-frame URL and from that URL's http form. For example, an error URL equal
        // to the WebView's current URL gives false and is reported, while an error on an unrelated
        // resource is only cancelled.
        if (!onGoingMainFrameError) {
            // The mapper may return null for a primary error, in which case nothing is reported
            // but the load is still cancelled below.
            val browserError = entityMapper.createSslError(error.url, error.primaryError)

            if (browserError != null) {
                navigationListener?.onReceivedError(browserError, engineId)
            }
        }

        // Need to cancel after the listeners have been notified
        handler.cancel()
    }

    /**
     * Every HTTP error response, whether for the main frame or a subresource, is mapped and
     * reported with no further handling.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        val e = entityMapper.createBrowserHttpError(request, errorResponse)
        navigationListener?.onReceivedError(e, engineId)
    }

    /**
     * Returning true cancels the navigation. The checkout SDK, when set, can veto a URL first;
     * otherwise the navigation listener decides, and with no listener the WebView loads the URL
     * itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        if (checkoutSDK?.shouldFollowNavigation(url) == false) {
            KlarnaLogger.i("blocked: $url")
            KlarnaLogger.wtf("Mobile SDK blocked Url")
            return true
        }
        return navigationListener?.shouldOverrideUrlLoading(url, engineId) ?: false
    }

    /**
     * Legacy string overload that uses the same SDK-then-listener order as the request-based
     * overload.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (checkoutSDK?.shouldFollowNavigation(url) == false) {
            KlarnaLogger.i("blocked: $url")
            KlarnaLogger.wtf("Mobile SDK blocked Url")
            return true
        }

        return navigationListener?.shouldOverrideUrlLoading(url, engineId) ?: false
    }

    /**
     * Returning true tells the WebView that the app handled the lost renderer, so the app process
     * is not killed. The crash is logged at a sampled rate of 0.1.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Detail fields are read only on API 26 and above; a null detail prints null for both
            // values.
            val priorityAtExit = detail?.rendererPriorityAtExit()
            val didCrash = detail?.didCrash()
            """The WebView has crashed!
        |RenderProcessGoneDetail:
        |renderPriorityAtExit: $priorityAtExit
        |didCrash: $didCrash
      """.trimMargin()
        } else {
            "The WebView has crashed!"
        }
        KlarnaLogger.sample(rate = 0.1f).wtf("$message")
        return true
    }
}
