/*
 * Wraps an Android WebView as a BrowserEngine. The constructor applies the EngineSettings to the
 * view, installs the chrome and web view clients, and attaches the checkout SDK when one is
 * available. Most commands that touch the WebView are queued onto a main-thread coroutine scope,
 * while getters read the view directly on the caller's thread. Navigation, interception and SSL
 * listeners are passed on to the clients rather than kept here. History can be exported as a
 * Base64 string of a parceled Bundle and imported again, and cleanUp must come last because it
 * cancels the scope that later commands rely on.
 */
package com.selviren.klarnabrowser.webviewengine

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.webkit.WebView
import androidx.webkit.WebViewFeature
import com.fullstory.FS
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.BrowserJavaScriptInterface
import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.EngineRequestInterceptor
import com.selviren.klarnabrowser.engine.EngineScriptHandler
import com.selviren.klarnabrowser.engine.EngineSettings
import com.selviren.klarnabrowser.engine.EngineState
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.EngineView
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.listeners.EngineSslErrorListener
import com.selviren.klarnabrowser.engine.models.EngineHistoryItem
import com.selviren.klarnabrowser.engine.models.EngineHistoryList
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.webviewengine.kcosupport.KlarnaCheckoutSupportApi
import com.selviren.klarnabrowser.webviewengine.mapper.BrowserEntityMapper
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WebViewBrowserEngine(
    context: Context,
    permissionHandler: EnginePermissionHandler,
    windowRequestHandler: WindowRequestHandler?,
    private val browserSettings: EngineSettings,
    override val engineId: String = UUID.randomUUID().toString(),
    internal val webView: CoreWebView = CoreWebView(context, browserSettings),
    checkoutSupportApi: KlarnaCheckoutSupportApi?,
    engineView: EngineView = KlarnaEngineView(engineId, webView),
    override var engineState: EngineState = EngineState.ACTIVE,
    override var engineType: EngineType = EngineType.FOREGROUND,
    private val useDocumentStartScriptFeature: Boolean,
) : BrowserEngine(engineView) {

    /**
     * One-shot flag. markToBeReloaded sets it, and the next reloadIfNeeded clears it and reloads,
     * so a second resume does not reload again.
     */
    private var isForcedReload: Boolean = false
    /**
     * Uses Dispatchers.Main, so each launched block is posted to the main thread and runs after
     * the caller returns, even when the caller is already on the main thread.
     */
    private val engineMainScope by lazy { CoroutineScope(Dispatchers.Main) }

    private val entityMapper = BrowserEntityMapper()
    /**
     * Shares engineId and entityMapper with the web view client, so both clients build their
     * entities from the same mapper.
     */
    private val browserChromeClient = CoreChromeClient(
        engineId,
        permissionHandler,
        windowRequestHandler,
        browserSettings,
        entityMapper,
    )
    private val coreWebViewClient = CoreWebViewClient(engineId, entityMapper)
    /**
     * Assigned in init from the WebView's own user agent, so userDefaultAgent reports the
     * unmodified value until setDefaultUserAgent replaces it.
     */
    private var defaultUserAgent: String

    init {
        with(webView) {
            // Read before any loadUrl can override the user agent.
            defaultUserAgent = this.settings.userAgentString
            this.settings.javaScriptEnabled =
                browserSettings.isJavaScriptEnabled()
            this.settings.domStorageEnabled =
                browserSettings.isDomStorageEnabled()
            this.settings.loadWithOverviewMode =
                browserSettings.isLoadWithOverviewMode()
            this.settings.setSupportMultipleWindows(
                browserSettings.hasMultipleWindowsSupport())
            this.isFocusable = browserSettings.isFocusable()
            this.isFocusableInTouchMode =
                browserSettings.isFocusable()
            this.webChromeClient = browserChromeClient
            FS.setWebViewClient(this, coreWebViewClient)
        }
        // Attaches the checkout SDK only when the API is present and returns an instance for this
        // engineId. The client receives the SDK, and the SDK registers this WebView.
        checkoutSupportApi?.getCheckoutSDKInstance(engineId)?.let {
            coreWebViewClient.setCheckoutSDK(it)
            it.addWebView(webView)
        }
    }

    /**
     * Work queued here is asynchronous, so getUrl called right after loadUrl can still return the
     * previous URL.
     */
    private fun runOnMainThread(block: CoroutineScope.() -> Unit) {
        engineMainScope.launch {
            block()
        }
    }

    /* BrowserEngine impl */

    override fun loadUrl(
        url: String,
        withUserAgent: String?,
    ) {
        runOnMainThread {
            // The setting is written only when the value changes. Passing null or the current
            // string leaves the user agent as it is.
            withUserAgent?.let { newUserAgent ->
                if (newUserAgent != userAgent) {
                    userAgent = newUserAgent
                }
            }
            // Tracking is registered on every load, before the navigation starts.
            FS.trackWebView(webView)
            webView.loadUrl(url)
        }
    }

    /**
     * Reads the WebView without dispatching, so it must be called on the UI thread like any other
     * WebView access.
     */
    override fun getUrl(): String? = webView.url

    override fun canGoForward(): Boolean = webView.canGoForward()

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun reload() {
        runOnMainThread { webView.reload() }
    }

    override fun reloadIfNeeded() {
        if (!isForcedReload) return
        isForcedReload = false
        // reload queues its own block. When this runs inside resumeEngine's block, the reload
        // happens after that block finishes.
        reload()
    }

    override fun stop() {
        runOnMainThread { webView.stopLoading() }
    }

    override fun forward() {
        runOnMainThread { webView.goForward() }
    }

    override fun back() {
        runOnMainThread { webView.goBack() }
    }

    override fun evaluateJavascript(
        javascript: String,
        valueCallBack: (String) -> Unit,
    ) {
        runOnMainThread {
            KlarnaLogger.v("Evaluating script:\n$javascript")
            // The callback runs on the main thread with the string result the WebView reports for
            // the script.
            webView.evaluateJavascript(javascript) { result ->
                valueCallBack.invoke(result)
            }
        }
    }

    /**
     * The same listener, or null, goes to both clients so that chrome and page events reach one
     * place.
     */
    override fun setNavigationListener(navigationListener: EngineNavigationListener?) {
        coreWebViewClient.setNavigationListener(navigationListener)
        browserChromeClient.setNavigationListener(navigationListener)
    }

    override fun setEngineRequestInterceptor(interceptor: EngineRequestInterceptor) {
        coreWebViewClient.setRequestInterceptor(interceptor)
    }

    override fun addJavaScriptInterface(javaScriptHandler: BrowserJavaScriptInterface) {
        runOnMainThread {
            // Registered under the name the handler supplies, which is the name page scripts use
            // to reach it.
            webView.addJavascriptInterface(javaScriptHandler, javaScriptHandler.interfaceName())
        }
    }

    override fun setEngineSslErrorListener(listener: EngineSslErrorListener) {
        coreWebViewClient.setSslErrorListener(listener)
    }

    override fun cleanUp() {
        runOnMainThread {
            // Cancelling does not stop this block, because it does not suspend, so destroy still
            // runs. Any block queued afterwards never runs.
            engineMainScope.cancel(CancellationException("Engine destroyed"))
            webView.destroy()
        }
    }

    /**
     * Reads and writes the WebView settings directly, not through the main scope.
     */
    override var userAgent: String
        get() = webView.settings.userAgentString
        set(ua) {
            webView.settings.userAgentString = ua
        }

    override val userDefaultAgent: String
        get() = defaultUserAgent

    override fun setDefaultUserAgent(ua: String) {
        defaultUserAgent = ua
    }

    override fun exportState(): String? {
        var exportedData: String? = null
        val bundle = Bundle()
        // saveState returns null or an empty list when there is no history to save. In that case
        // the method returns null without using a Parcel.
        val webBackForwardList = webView.saveState(bundle)
        if (webBackForwardList != null && webBackForwardList.size != 0) {
            val parcel = Parcel.obtain()
            try {
                parcel.setDataPosition(0)
                bundle.writeToParcel(parcel, 0)
                // Flag 0 is Base64.DEFAULT, which adds line breaks. importState decodes with the
                // same flag.
                exportedData = Base64.encodeToString(parcel.marshall(), 0)
                KlarnaLogger.v("State exported")
            } catch (t: Throwable) {
                KlarnaLogger.w("Failed to write browser state", t)
            }
            // The Parcel is recycled after the try, whether or not writing succeeded. On failure
            // exportedData stays null.
            parcel.recycle()
            return exportedData
        }
        return null
    }

    override val currentHistory: EngineHistoryList get() {
        // Takes a snapshot, so later navigation does not change the returned list. Each item keeps
        // url, originalUrl and title, plus the current index.
        val historyList = webView.copyBackForwardList()
        return EngineHistoryList(
            List(historyList.size) { index ->
                historyList.getItemAtIndex(index).run {
                    EngineHistoryItem(url, originalUrl, title)
                }
            },
            historyList.currentIndex,
        )
    }

    override fun pauseEngine() {
        runOnMainThread {
            webView.onPause()
        }
    }

    override fun resumeEngine() {
        runOnMainThread {
            webView.onResume()
            // Runs after onResume, so a reload marked while the engine was paused happens once the
            // view is active again.
            reloadIfNeeded()
        }
    }

    override fun goBackOrForward(stepsCalc: (String?) -> Int) {
        runOnMainThread {
            val currentUrl = webView.url
            // stepsCalc receives the current URL, which may be null, and returns the offset:
            // negative moves back and positive moves forward.
            webView.goBackOrForward(stepsCalc.invoke(currentUrl))
        }
    }

    override fun importState(data: String?) {
        val bundle = Bundle()
        val parcel = Parcel.obtain()
        try {
            // Any decode, unmarshalling or restore failure is caught and only logged. A failure
            // before restoreState leaves the view's history untouched.
            val decoded = Base64.decode(data, 0)
            parcel.unmarshall(decoded, 0, decoded.size)
            // unmarshall leaves the read position at the end, so it is rewound before the Bundle
            // reads from the Parcel.
            parcel.setDataPosition(0)
            bundle.readFromParcel(parcel)
            val backForwardList = webView.restoreState(bundle)
            KlarnaLogger.v("Browser State restored", backForwardList)
        } catch (t: Throwable) {
            KlarnaLogger.w("Failed to restore State", t)
        }
        parcel.recycle()
    }

    override fun enableDebugging(enabled: Boolean) {
        runOnMainThread { WebView.setWebContentsDebuggingEnabled(enabled) }
    }

    override val pageData: PageData? get() {
        // Returns null until the WebView has a URL, while a missing title is passed to the mapper
        // as it is.
        val url = webView.url ?: return null
        return entityMapper.createPageDataWith(url, webView.title)
    }

    override fun markToBeReloaded() {
        isForcedReload = true
    }

    private fun isDocumentStartScriptSupported(): Boolean {
        // Both the constructor flag and the runtime WebView feature check must pass.
        return useDocumentStartScriptFeature &&
                WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
    }

    override fun addDocumentScript(script: Script, origin: Set<String>): EngineScriptHandler? {
        return if (isDocumentStartScriptSupported()) {
            // The handler is keyed by script.id and injects the script for the given origins.
            // Callers must handle a null result, which means the feature is not available.
            WebViewScriptHandler(script.id).apply {
                this.inject(this@WebViewBrowserEngine.webView, script, origin)
            }
        } else {
            KlarnaLogger.d("Document start script feature is not supported")
            null
        }
    }
}
