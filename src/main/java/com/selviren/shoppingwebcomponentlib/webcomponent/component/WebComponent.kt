/*
 * Hosts a WebView inside a pull-to-refresh layout as a React Native view. It passes every
 * WebViewDelegate callback on to three observer sets, and it runs the script manager's document
 * scripts at load start and load end when the privacy service allows. The constructor builds the
 * view and wires its clients, but privacyService and scriptManager are lateinit and must be
 * assigned before the first page loads, because the loading callbacks read them. Pending bridge
 * promises and start/stop timings are kept by UUID, and each read removes its entry. React host
 * pause and resume are forwarded to the lifecycle observers until onDispose unregisters the
 * listener.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component

import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.uimanager.ThemedReactContext
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.WebComponentBridgePublisher
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentFeatureConfigurationImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentJavaScriptAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentNavigationAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.urlhandlers.WebComponentURLHandlerAPI
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentInterceptor
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentNavigationObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewConfigurationListener
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewDelegate
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptManager
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script
import com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler.ErrorMapFactory
import com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.errorhandler.WebResourceErrorCodeFactoryImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL
import com.selviren.shoppingwebcomponentlib.webcomponent.privacy.PrivacyService
import com.selviren.shoppingwebcomponentlib.webcomponent.util.ExternalBrowserActionUtil
import com.selviren.shoppingwebcomponentlib.webcomponent.util.ExternalBrowserInfoUtil
import com.selviren.shoppingwebcomponentlib.webcomponent.util.randomSubstringWithLimitedRandomLength
import com.selviren.shoppingwebcomponentlib.webcomponent.view.WebView
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.Throws

class WebComponent(val context: ThemedReactContext) : FrameLayout(context), WebViewDelegate, LifecycleEventListener {
    lateinit var webView: WebView
    lateinit var webViewConfigurationListener: WebViewConfigurationListener
    internal lateinit var componentJavaScriptAPI: WebComponentJavaScriptAPIImpl
    internal lateinit var componentAPI: WebComponentAPIImpl
    private val webViewExternalBrowserActionUtil: ExternalBrowserActionUtil = ExternalBrowserActionUtil()
    private val webViewExternalBrowserInfoUtil: ExternalBrowserInfoUtil = ExternalBrowserInfoUtil()
    lateinit var privacyService: PrivacyService
    internal lateinit var componentNavigationAPI: WebComponentNavigationAPIImpl
    private var swipeLayout: SwipeRefreshLayout? = null
    var urlHandlerAPI: WebComponentURLHandlerAPI? = null

    /**
     * Copy-on-write sets ignore duplicates, keep insertion order and let observers be added or
     * removed while a fan-out loop is iterating.
     */
    val observers: CopyOnWriteArraySet<WebComponentObserver> = CopyOnWriteArraySet()
    val navigationObservers: CopyOnWriteArraySet<WebComponentNavigationObserver> = CopyOnWriteArraySet()
    val lifecycleObservers: CopyOnWriteArraySet<WebComponentLifeCycleObserver> = CopyOnWriteArraySet()
    /**
     * This is a var, so callers can swap the whole set; shouldInterceptRequest reads whichever set
     * is current at the time of each request.
     */
    var interceptors: CopyOnWriteArraySet<WebComponentInterceptor> = CopyOnWriteArraySet()
    lateinit var scriptManager: ScriptManager
    internal var webViewFeatureConfiguration: WebComponentFeatureConfigurationImpl? = null
    /**
     * The publisher is registered as the first observer and is also the channel through which
     * onSetup sends the view id.
     */
    private val publisher = WebComponentBridgePublisher(context)

    // Pending promises by id
    private val promiseMap = HashMap<UUID, Promise>()

    /**
     * Timings use the same UUIDs as the promise entries; the get-with-remove methods mean each
     * timing can be read only once.
     */
    private val startTimingsMap = HashMap<UUID, Long>()
    private val stopTimingsMap = HashMap<UUID, Long>()

    /**
     * The order matters: createView must assign webView before configureWebView sets its clients.
     * The host lifecycle listener added here stays registered until onDispose.
     */
    init {
        // Unique view id, published to the bridge in onSetup()
        this.id = ViewCompat.generateViewId()
        initObservers()
        createView(context)
        configureWebView()
        context.addLifecycleEventListener(this)
    }

    /**
     * The action util is added to both observers and lifecycleObservers, so it sees page events as
     * well as pause, resume, setup and dispose.
     */
    private fun initObservers() {
        observers.add(publisher)
        observers.add(webViewExternalBrowserActionUtil)
        lifecycleObservers.add(webViewExternalBrowserActionUtil)
        observers.add(webViewExternalBrowserInfoUtil)
    }

    /**
     * The WebView fills the refresh layout. A pull gesture reloads the page, and onLoadingFinished
     * and onLoadingFailed clear the spinner.
     */
    private fun createView(context: ThemedReactContext) {
        webView = WebView(context)
        val layoutParamsFrameLayout = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        this.webView.layoutParams = layoutParamsFrameLayout
        // The `also` block stores the layout in swipeLayout before the next line adds the WebView
        // to it.
        addView(SwipeRefreshLayout(this.context).also { swipeLayout = it })
        swipeLayout?.addView(webView)
        swipeLayout?.setOnRefreshListener { webView.reload() }
    }

    private fun configureWebView() {
        // Page scripts reach the Kotlin handler through the global object named by the second
        // argument.
        webView.addJavascriptInterface(WCJavaScriptHandlerInterface(this, Gson()), "WCJavaScriptHandlerInterface")
        webView.delegate = this
        // Failed loads are turned into error maps by the factory and arrive here through
        // onLoadingFailed.
        webView.webViewClient = WCWebViewClient(this, ErrorMapFactory(WebResourceErrorCodeFactoryImpl()))
        webView.webChromeClient = WCWebChromeClient(this)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // This is the companion field, so each new WebComponent overwrites it with its own
        // WebView's user-agent string, read here before any later change.
        DEFAULT_USER_AGENT = webView.settings.userAgentString
    }

    companion object {
        /**
         * Set once, when the companion is first initialised: "com." followed by the lowercased
         * result of the helper called with bounds 3 and 8.
         */
        var RANDOMISED_PACKAGE_NAME = "com." + randomSubstringWithLimitedRandomLength("TheQuickBrownFoxJumpsOverTheLazyDog", 3, 8).lowercase()

        var DEFAULT_USER_AGENT = ""

        /**
         * Deletes all web storage and cookies. On Lollipop and later, onSuccess runs after cookie
         * removal completes. On older versions, cookies are removed synchronously and onSuccess is
         * not called.
         */
        fun clearWebsiteData(onSuccess: () -> Unit) {
            WebStorage.getInstance().deleteAllData()
            val cookieManager = CookieManager.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookies { onSuccess() }
            } else {
                cookieManager.removeAllCookie()
            }
        }
    }

    /**
     * Returns null for an unknown or already consumed id, so each registered promise can be taken
     * only once.
     */
    fun getPromiseWithRemove(id: UUID): Promise? {
        return promiseMap.remove(id)
    }

    /**
     * A random UUID keeps concurrent requests from sharing a slot; the caller must keep the
     * returned id to get the promise back.
     */
    fun registerPromise(promise: Promise): UUID {
        val promiseId = UUID.randomUUID()
        promiseMap[promiseId] = promise
        return promiseId
    }

    fun getStartTimingWithRemove(id: UUID): Long? {
        return startTimingsMap.remove(id)
    }

    fun registerStartTiming(timing: Long, id: UUID) {
        startTimingsMap[id] = timing
    }

    /**
     * Unlike the get-with-remove methods, this check leaves the entry in place.
     */
    fun hasStartTimingValue(id: UUID): Boolean {
        return startTimingsMap[id] != null
    }

    fun getStopTimingWithRemove(id: UUID): Long? {
        return stopTimingsMap.remove(id)
    }

    fun registerStopTiming(timing: Long, id: UUID) {
        stopTimingsMap[id] = timing
    }

    override fun onLoadingProgressUpdate(newProgress: Int) {
        observers.forEach {
            it.onLoadingProgressUpdate(this, newProgress)
        }
    }

    override fun onNavigationUpdate(canGoBack: Boolean, canGoForward: Boolean) {
        observers.forEach {
            it.onNavigationUpdate(this, canGoBack, canGoForward)
        }
    }

    /**
     * DOCUMENT_START scripts are evaluated before observers are told the load started.
     */
    override fun onLoadingStarted(url: WebComponentURL) {

        evaluateScriptsFor(url, ScriptInjectionTime.DOCUMENT_START)
        observers.forEach {
            it.onLoadingStarted(this, url)
        }
    }

    /**
     * DOCUMENT_END scripts run first, then observers are notified, then the refresh spinner is
     * stopped.
     */
    override fun onLoadingFinished(url: WebComponentURL) {

        evaluateScriptsFor(url, ScriptInjectionTime.DOCUMENT_END)
        observers.forEach {
            it.onLoadingFinished(this, url)
        }
        swipeLayout?.isRefreshing = false
    }

    /**
     * Only scripts whose injectionTime equals timeStamp are run, in list order; the null callback
     * drops each script's result. If the privacy service disallows injection for the URL, nothing
     * runs.
     */
    private fun evaluateScriptsFor(url: WebComponentURL, timeStamp: ScriptInjectionTime) {
        if (!privacyService.isScriptInjectionEnabled(url)) return
        scriptManager.documentScripts.forEach {
            if (it.injectionTime == timeStamp) webView.evaluateJavascript(it.code, null)
        }
    }

    override fun onLoadingFailed(error: Map<String, Any>) {
        observers.forEach {
            it.onLoadingFailed(this, error)
        }
        swipeLayout?.isRefreshing = false
    }

    override fun onURLUpdate(url: WebComponentURL) {
        observers.forEach {
            it.onURLUpdate(this, url)
        }
    }

    override fun onHostUpdate(url: WebComponentURL) {
        observers.forEach {
            it.onHostUpdate(this, url)
        }
    }

    override fun onServerTrustUpdate(isTrusted: Boolean) {
        observers.forEach {
            it.onServerTrustUpdate(this, isTrusted)
        }
    }

    override fun onFocusedInteractionUpdate(focused: Boolean) {
        observers.forEach {
            it.onFocusedInteractionUpdate(this, focused)
        }
    }

    override fun onScriptMessage(message: Map<String, Any>) {
        observers.forEach {
            it.onScriptMessage(this, message)
        }
    }

    /**
     * The gate here is isExternalEventsEnabled, not the isScriptInjectionEnabled check used in
     * evaluateScriptsFor. An empty URL string returns no scripts, and otherwise every document
     * script is returned whatever its injection time.
     */
    override fun getScriptToBeInjected(url: Uri): List<Script> {
        return if (url.toString().isEmpty()) emptyList()
        else if (!privacyService.isExternalEventsEnabled(url)) emptyList()
        else scriptManager.documentScripts
    }

    override fun onPause() {
        lifecycleObservers.forEach { it.onPause(this) }
    }

    override fun onResume() {
        lifecycleObservers.forEach { it.onResume(this) }
    }

    /**
     * The first observer that returns true ends the loop and wins. With no observers, or if all
     * return false, the result is false.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        var shouldOverride = false
        navigationObservers.forEach {
            shouldOverride = it.shouldOverrideUrlLoading(url)
            if(shouldOverride) return true
        }
        return shouldOverride
    }

    /**
     * With no feature configuration set, no host is disabled.
     */
    override fun isHostDisabledForHeaders(url: String): Boolean {
        return this.webViewFeatureConfiguration?.isHostDisabledForHeaders(url) == true
    }

    override fun onPageFinished(view: android.webkit.WebView) {
        navigationObservers.forEach {
            it.onPageFinished(view)
        }
    }

    override fun onUserSwipeToRefresh(isEnabled: Boolean) {
        swipeLayout?.isEnabled = isEnabled
    }

    /**
     * Interceptors are consulted only for subresource requests or hosts disabled for headers; a
     * main-frame request on any other host gets null. A null request makes isForMainFrame compare
     * as null, not false, so only the host check can apply.
     */
    override fun shouldInterceptRequest(view: android.webkit.WebView?, request: WebResourceRequest?): WebResourceResponse? {
        var response: WebResourceResponse? = null
        if (this.webViewFeatureConfiguration?.isHostDisabledForHeaders(
                request?.url.toString()
            ) == true ||
            request?.isForMainFrame == false
        ) {
            // Interceptors run in reverse order; the last one to run decides the response
            interceptors.reversed().forEach {
                // Each result overwrites the last, including with null. For a set [A, B], B runs
                // first and then A, so A's response is returned even if B produced one.
                response = it.shouldInterceptRequest(view, request)
            }
        }
        return response
    }

    /**
     * The annotation declares the checked exception for Java callers; the work is delegated to the
     * privacy service.
     */
    @Throws(CloneNotSupportedException::class)
    override fun applyPrivacyConfigsForRequest(request: WebResourceRequest): Boolean {
        return privacyService.applyPrivacyFeatures(request)
    }

    /**
     * Unlike shouldOverrideUrlLoading, this does not stop early: every observer is asked and the
     * last answer wins. For answers [true, false], the result is false.
     */
    override fun shouldProxy(url: WebComponentURL): Boolean {
        var shouldProxy = false
        navigationObservers.forEach {
            shouldProxy = it.shouldProxy(url)
        }
        return shouldProxy
    }

    override fun onUserInteraction(interacting: Boolean) {
        observers.forEach {
            it.onUserInteractionUpdate(this, interacting)
        }
    }

    override fun onExternalScriptMessage(message: Map<String, String>, parser: Gson) {
        observers.forEach {
            it.onExternalScriptMessage(this, message, parser)
        }
    }

    /**
     * React host resume and pause are routed through the same onResume and onPause that the
     * lifecycle observers receive.
     */
    override fun onHostResume() {
        onResume()
    }

    override fun onHostPause() {
        onPause()
    }

    /**
     * Teardown happens in onDispose, not on host destroy.
     */
    override fun onHostDestroy() {
        // NO-OP
    }

    /**
     * Lifecycle observers are set up before the publisher sends the generated view id, as a
     * string, to the bridge.
     */
    fun onSetup() {
        lifecycleObservers.forEach {
            it.onSetupWebComponent(this)
        }
        publisher.onWebComponentId(this, id.toString())
    }

    /**
     * Removing the listener stops further host pause and resume from reaching the lifecycle
     * observers.
     */
    fun onDispose() {
        lifecycleObservers.forEach {
            it.onDisposeWebComponent(this)
        }
        context.removeLifecycleEventListener(this)
    }

    /**
     * Script changes take effect at the next load start or end; a page already loaded is not
     * affected.
     */
    fun addScript(scripts: Script) {
        scriptManager.addScript(scripts)
    }

    fun removeScript(id: String) {
        scriptManager.removeScript(id)
    }

    fun addScripts(scripts: List<Script>) {
        this.scriptManager.addScripts(scripts)
    }

    fun removeScripts(ids: List<String>) {
        this.scriptManager.removeScripts(ids)
    }
}
