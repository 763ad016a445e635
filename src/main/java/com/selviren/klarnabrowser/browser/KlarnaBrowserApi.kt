/*
 * Serves as one entry point for the embedded browser and forwards nearly every call to a single
 * collaborator: the script manager, the JavaScript handler, the view manager, the engine registry,
 * the navigation API, browser data, the session store, the screenshot API or native networking. It
 * also implements the navigation interface by passing each override to the navigation API. goBack
 * first lets a visible hybrid view close, and onCloseBrowser first releases the screenshot API.
 * Viewport sizing, desktop user-agent switching and the newer screenshot path have logic of their
 * own, built on an engine looked up in the registry. The only state held here is the per-engine
 * map of mobile user agents, and getInstance creates the single shared instance once and keeps it
 * in INSTANCE.
 */
package com.selviren.klarnabrowser.browser

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.selviren.analytics.AnalyticsTracker
import com.selviren.klarnabrowser.browser.enginemanager.KlarnaBrowserViewManager
import com.selviren.klarnabrowser.browser.ui.BrowserOverlayType
import com.selviren.klarnabrowser.browser.ui.toBrowserOverlayType
import com.selviren.klarnabrowser.browser.ui.ReactRootViewManager
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineProvider
import com.selviren.klarnabrowser.engine.common.promise.EnginePromise
import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.features.autofill.AutofillSessionController
import com.selviren.klarnabrowser.features.backgroundengine.KlarnaBackgroundEngineApi
import com.selviren.klarnabrowser.features.data.BrowserDataApi
import com.selviren.klarnabrowser.features.engineregistry.KlarnaEngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.featuresconfig.KlarnaFeaturesConfigApi
import com.selviren.klarnabrowser.features.kcosupport.CheckoutSupport
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener
import com.selviren.klarnabrowser.features.navigation.KlarnaBrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.models.NavigationState
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.features.network.KlarnaNativeNetworking
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliate
import com.selviren.klarnabrowser.features.network.data.MerchantAffiliateRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantBranding
import com.selviren.klarnabrowser.features.network.data.MerchantBrandingRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantKrn
import com.selviren.klarnabrowser.features.network.data.MerchantKrnRequestParams
import com.selviren.klarnabrowser.features.network.data.MerchantWebRisk
import com.selviren.klarnabrowser.features.network.data.MerchantWebRiskRequestParams
import com.selviren.klarnabrowser.features.network.data.Result
import com.selviren.klarnabrowser.features.network.token.TokenProvider
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.KlarnaBrowserJavaScriptHandler
import com.selviren.klarnabrowser.features.scriptinjection.scriptmanager.KlarnaBrowserScriptManagerApi
import com.selviren.klarnabrowser.features.session.KlarnaBrowserSession
import com.selviren.klarnabrowser.features.utils.AppInfoUtil
import com.selviren.klarnabrowser.features.utils.LifecycleService
import com.selviren.translations.Translations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * The constructor is internal, so code outside the module gets the instance from getInstance.
 * eventDispatcher and engineRegistry are public properties, so callers can reach them directly as
 * well as through these methods.
 */
class KlarnaBrowserApi internal constructor(
    val eventDispatcher: EventDispatcher,
    private val browserData: BrowserDataApi,
    private val browserSession: KlarnaBrowserSession,
    val engineRegistry: KlarnaEngineRegistry,
    private val navigationApi: KlarnaBrowserNavigationApi,
    private val backgroundEngineApi: KlarnaBackgroundEngineApi,
    private val scriptManagerApi: KlarnaBrowserScriptManagerApi,
    private val javaScriptHandler: KlarnaBrowserJavaScriptHandler,
    private val featuresConfigApi: KlarnaFeaturesConfigApi,
    private val viewManager: KlarnaBrowserViewManager,
    private val tokenProvider: TokenProvider,
    private val screenshotApi: KlarnaBrowserScreenshotApi,
    private val nativeNetworking: KlarnaNativeNetworking
) : BrowserNavigationApi {

    /**
     * The vararg is spread unchanged into the script manager, so a call with no arguments passes
     * an empty array.
     */
    fun addScript(vararg scripts: Script) {
        scriptManagerApi.addScripts(*scripts)
    }

    fun evaluateJavaScript(
        scriptId: String,
        script: String,
        engineId: String,
        promise: EnginePromise
    ) {
        // The result comes back through the promise rather than a return value, and engineId tells
        // the handler which engine runs the script.
        javaScriptHandler.evaluateJavaScript(scriptId, script, engineId, promise)
    }

    fun removeScript(vararg scriptIds: String) {
        scriptManagerApi.removeScripts(*scriptIds)
    }

    fun updateAccessToken(
        token: String,
        serverTimestampOffset: Double
    ) {
        // The token and the server timestamp offset reach the token provider unchanged, and
        // nothing here checks or stores them.
        tokenProvider.updateAccessToken(token, serverTimestampOffset)
    }

    // region: Networking methods
    suspend fun fetchMerchantAffiliateData(params: MerchantAffiliateRequestParams): Result<MerchantAffiliate> {
        // This fetch and the three below are suspend functions that return the native networking
        // Result as it is, so they must be called from a coroutine.
        return nativeNetworking.fetchMerchantAffiliateData(params)
    }
    suspend fun fetchMerchantWebRiskData(params: MerchantWebRiskRequestParams): Result<MerchantWebRisk> {
        return nativeNetworking.fetchMerchantWebRiskData(params)
    }
    suspend fun fetchMerchantBrandingData(params: MerchantBrandingRequestParams): Result<MerchantBranding> {
        return nativeNetworking.fetchMerchantBrandingData(params)
    }
    suspend fun fetchMerchantKrnData(params: MerchantKrnRequestParams): Result<MerchantKrn> {
        return nativeNetworking.fetchMerchantKrnData(params)
    }
    // endregion

    fun getMessageInterfaceName(): String {
        return javaScriptHandler.getMessageInterfaceName()
    }

    /**
     * Returns whatever id the background engine API gives for the new engine, or null when it
     * creates none. The foreground id is only passed along.
     */
    fun createBackgroundEngineInstance(foregroundEngineId: String): String? {
        return backgroundEngineApi.createEngineInstance(foregroundEngineId)
    }

    fun dismissEngineInstance(
        engineId: String
    ) {
        // Both steps are keyed by the same engine id: the engine leaves the registry first, then
        // its stored session is removed.
        engineRegistry.unregisterEngine(engineId)
        browserSession.removeSession(engineId)
    }

    /**
     * A call with only two arguments resolves to this overload, because only its third parameter
     * has a default.
     */
    fun presentEngineInstance(engineId: String, enableSessionPersistence: Boolean, interstitialParams: Map<String, Any?>? = null) {
        viewManager.presentEngineInstance(engineId, enableSessionPersistence, interstitialParams)
    }

    /**
     * The newer entry point: an overlay (the browser intro) may show over the engine.
     */
    fun presentEngineInstance(engineId: String, enableSessionPersistence: Boolean, overlayType: BrowserOverlayType?) {
        // The interstitial params are not passed on this path. The overlay is presented after the
        // engine so that it lies over it, and a null overlayType shows only the engine.
        viewManager.presentEngineInstance(engineId, enableSessionPersistence)
        overlayType?.let(viewManager::presentOverlay)
    }

    fun presentBrowserTutorial() {
        viewManager.presentBrowserTutorial()
    }

    fun presentHybridView(contentId: String) {
        viewManager.presentHybridView(contentId)
    }

    /**
     * With animated, the bottom bar's pay button turns into the panel's close button.
     */
    fun presentPinnedPanel(contentId: String, animated: Boolean = false) {
        viewManager.presentPinnedPanel(contentId, animated)
    }

    /**
     * params may hold "animateKButtonOnHide": the close button turns back into the pay button.
     */
    fun hidePinnedPanel(params: Map<String, Any?> = emptyMap()) {
        viewManager.hidePinnedPanel(params)
    }

    fun presentPinnedBottomSheet(contentId: String, animated: Boolean) {
        viewManager.presentPinnedBottomSheet(contentId, animated)
    }

    fun hidePinnedBottomSheet() {
        viewManager.hidePinnedBottomSheet()
    }

    fun setBottomBarActiveCard(activeCardId: String?, activeCueId: String?) {
        viewManager.setBottomBarActiveCard(activeCardId, activeCueId)
    }

    /**
     * Sizes the engine's view to width x height (dp) and answers the size it takes (dp); in mobile
     * mode the page keeps the device's viewport, otherwise it lays out at the page's own width
     * (overview). An unknown engine throws.
     */
    fun setEngineViewport(engineId: String, width: Int, height: Int, mobileMode: Boolean, onViewportSet: (Int, Int) -> Unit) {
        // A missing engine and an engine without a root view both throw here, whereas
        // getEngineView returns null for the same lookup.
        val view = engineRegistry.getEngine(engineId)?.getRootView() ?: throw IllegalArgumentException("Engine $engineId doesn't exist")
        (view as? WebView)?.settings?.apply {
            useWideViewPort = !mobileMode
            loadWithOverviewMode = !mobileMode
        }
        val density = view.resources.displayMetrics.density
        // an engine on screen takes the size its parent gives it; one in the background is laid out at this size
        if (view.parent == null) {
            // EXACTLY forces the measured size in pixels. For example, at density 2.75 a request
            // of 360 x 640 dp becomes 990 x 1760 px.
            val widthSpec = View.MeasureSpec.makeMeasureSpec((width * density).roundToInt(), View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec((height * density).roundToInt(), View.MeasureSpec.EXACTLY)
            view.measure(widthSpec, heightSpec)
            // Measuring alone sets only measuredWidth and measuredHeight. The layout call is what
            // gives view.width and view.height the values read in the next step.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        // The answer is the view's real pixel size converted back to dp, for example 990 / 2.75 =
        // 360. For a view with a parent this is the size the parent gave, which can differ from
        // the requested width and height.
        onViewportSet((view.width / density).roundToInt(), (view.height / density).roundToInt())
    }

    /**
     * Switches the engine between the mobile user agent it was made with and a desktop one, and
     * reloads its page. An unknown engine throws.
     */
    fun setEngineDesktopMode(engineId: String, shouldUseDesktopMode: Boolean) {
        val engine = engineRegistry.getEngine(engineId) ?: throw IllegalArgumentException("Engine $engineId doesn't exist")
        // The first call for an engine captures its default agent. Later calls reuse that captured
        // value, so switching back to mobile restores it even after setDefaultUserAgent has
        // replaced the engine's default.
        val mobileAgent = mobileUserAgents.getOrPut(engineId) { engine.userDefaultAgent }
        // The desktop agent is always derived from the captured mobile agent, so repeated desktop
        // switches never rewrite an agent that was already rewritten.
        val agent = if (shouldUseDesktopMode) desktopUserAgent(mobileAgent) else mobileAgent
        // the default agent too: navigation puts the default back on a page that differs from it
        engine.setDefaultUserAgent(agent)
        engine.userAgent = agent
        KlarnaLogger.i("Engine $engineId user agent: $agent")
        // The new agent applies only to requests made after it is set, so the current page is
        // reloaded to be fetched again with it.
        engine.reload()
    }

    /**
     * Keyed by engine id and filled lazily by setEngineDesktopMode. desktopUserAgent swaps a
     * "(Linux; … Android …)" group that has no inner parentheses for "(X11; Linux x86_64)" and
     * drops " Mobile". An agent without such a group keeps its platform part and only loses "
     * Mobile".
     */
    private val mobileUserAgents = HashMap<String, String>()

    /** The same browser on a desktop: the Android platform part becomes a desktop Linux one, without "Mobile". */
    private fun desktopUserAgent(mobileAgent: String): String =
        mobileAgent.replace(Regex("""\(Linux;[^)]*Android[^)]*\)"""), "(X11; Linux x86_64)").replace(" Mobile", "")

    fun setCustomCookie(name: String, value: String, attributes: Map<String, Any?>) {
        // The attribute map is passed unchanged to browser data, which sets the cookie.
        browserData.setCustomCookie(name, value, attributes)
    }

    override fun goBack(engineId: String) {
        // The view manager reports whether a hybrid view was showing and closes it. When one was,
        // back only closes it and the engine's history is left as it was.
        val isHybridViewVisible = viewManager.dismissHybridView()
        if (isHybridViewVisible) return

        navigationApi.goBack(engineId)
    }

    fun dismissHybridView() {
        // The same close as in goBack, but the visibility result is ignored here.
        viewManager.dismissHybridView()
    }

    fun setWishlistButtonState(engineId: String, isAdded: Boolean) {
        viewManager.setWishlistButtonState(engineId, isAdded)
    }

    fun notifyMerchantName(engineId: String, url: String, merchantName: String?) {
        // The merchant name may be null and is forwarded as is, together with the page url it
        // belongs to.
        viewManager.notifyMerchantName(engineId, url, merchantName)
    }

    fun notifyCashBackMerchant(merchantCashBackParams: Map<String, Any?>?) {
        // This overload carries no engine id, so the view manager receives only the params map,
        // which may be null.
        viewManager.notifyCashBackMerchant(merchantCashBackParams)
    }

    /**
     * The newer entry point: the merchant data of this engine's page (its cash back).
     */
    fun notifyCashBackMerchant(engineId: String, merchantCashBackParams: Map<String, Any?>?) {
        viewManager.notifyCashBackMerchant(engineId, merchantCashBackParams)
    }

    fun presentTabsOverview(engineId: String) {
        viewManager.presentTabsOverview(engineId)
    }

    /**
     * The newer entry point: the overview of this engine's tabs, with an overlay (the browser
     * intro, by its name "browserIntro") over it.
     */
    fun presentTabsOverview(engineId: String, sessionPersistence: Boolean, overlayType: String?) {
        // The tabs overview is presented before the overlay so that the overlay lies over it. A
        // null overlay name presents nothing extra.
        viewManager.presentTabsOverview(engineId, sessionPersistence)
        overlayType?.toBrowserOverlayType()?.let(viewManager::presentOverlay)
    }

    fun pauseActiveEngineInstance() {
        // Which engine is paused is decided by the registry's record of the last foreground
        // engine. No id is taken here.
        engineRegistry.pauseLastForegroundEngine()
    }

    fun getBrowserView(): ViewGroup {
        return viewManager.browserView()
    }

    fun getEngineView(id: String): View? {
        // Returns null for an unknown engine or one without a root view, and does not throw.
        return engineRegistry.getEngine(id)?.getRootView()
    }

    fun clearStorage() {
        browserData.clearBrowserData()
    }

    fun clearAllTabs() {
        viewManager.clearAllTabs()
    }

    fun clearCookies() {
        // Engines are marked for reload before their cookies are cleared. clearCookiesForDomains
        // below does not mark any engine.
        engineRegistry.markEnginesToBeReloaded()
        browserData.clearCookies()
    }

    fun clearCookiesForDomains(domainPatterns: List<String>) {
        browserData.clearCookiesForDomains(domainPatterns)
    }

    fun getStoredSessionsIdentifiers(): Array<String> {
        // Returns the session store's ids as an array, and these are the ids removeAllSessions
        // clears.
        return browserSession.getStoredSessionsIds()
    }

    fun removeAllSessions() {
        browserSession.removeAllSessions()
    }

    fun clearGeolocationPermissionFor(url: String) {
        // The permission is cleared for the given url only, while clearAllGeoLocationPermissions
        // below drops every stored grant.
        browserData.clearGeolocationPermissionFor(url)
    }

    fun clearAllGeoLocationPermissions() {
        browserData.clearAllGeoLocationPermissions()
    }

    fun setFeaturesConfig(configs: Map<String, Any?>) {
        // The config map is handed to the features config API unchanged.
        featuresConfigApi.setFeaturesConfig(configs)
    }

     override fun loadUrl(url: String, engineId: String, extraArgs: NavigationUrlLoadArgs?) {
        // extraArgs may be null and is passed through unchanged.
        navigationApi.loadUrl(url, engineId, extraArgs)
    }

    fun notifyRiskyHost(engineId: String, riskyHost: String, showErrorPage: Boolean) {
        // The host and the showErrorPage flag go to the navigation API, which decides how the
        // engine reacts.
        navigationApi.notifyRiskyHost(engineId, riskyHost, showErrorPage)
    }

    suspend fun takeScreenshot(
        engineId: String?,
        width: Int,
        height: Int,
        quality: Float
    ) : String? {
        // A null engine id, an unknown engine and a missing root view all return null. The
        // elvis-return inside the argument list exits before the registry is called with null.
        val view = engineRegistry.getEngine(engineId ?: return null)?.getRootView() ?: return null

        // Width, height and quality reach the screenshot API unchanged, with no unit conversion on
        // this path.
        return screenshotApi.takeScreenshot(
            engineId,
            view,
            width,
            height,
            quality
        )
    }

    /**
     * The newer entry point: width in pixels, height in dp; a full page is the whole page drawn at
     * that width. An unknown engine throws.
     */
    suspend fun takeScreenshot(engineId: String, width: Int, height: Float, fullPage: Boolean): String? {
        // Unlike the older overload, an unknown engine or a missing root view throws instead of
        // returning null.
        val view = engineRegistry.getEngine(engineId)?.getRootView() ?: throw IllegalArgumentException("Engine $engineId doesn't exist")
        if (fullPage) {
            // The full-page capture is switched to the Main dispatcher, and the scale maps the
            // view's pixel width to the requested width. For example, 540 px over a 1080 px view
            // gives 0.5. coerceAtLeast(1) keeps a view with zero width from dividing by zero.
            return withContext(Dispatchers.Main) {
                // The maximum height is passed as 0, and the JPEG quality is fixed rather than
                // taken from the caller.
                screenshotApi.captureFullPage(engineId, 0, SCREENSHOT_QUALITY, width.toFloat() / view.width.coerceAtLeast(1))
            }
        }
        val density = view.resources.displayMetrics.density
        // The width goes from pixels to dp and is truncated, for example 1080 / 2.75 = 392.7
        // becomes 392. The height is truncated from Float, and this branch stays on the caller's
        // dispatcher.
        return screenshotApi.takeScreenshot(engineId, view, (width / density).toInt(), height.toInt(), SCREENSHOT_QUALITY)
    }

    /**
     * Unlike takeScreenshot, this path does not look up the engine view.
     */
    fun capturePage(engineId: String, maxHeight: Int, quality: Float, scale: Float): String? {
        // Not a suspend function, so the capture runs on the caller's thread with the caller's
        // scale and maxHeight.
        return screenshotApi.captureFullPage(engineId, maxHeight, quality, scale)
    }

    override fun onCloseBrowser() {
        // The screenshot API is released before the navigation API is told that the browser
        // closed.
        screenshotApi.release()
        navigationApi.onCloseBrowser()
    }

    override fun addNavigationListener(browserNavigationListener: BrowserNavigationListener) {
        navigationApi.addNavigationListener(browserNavigationListener)
    }

    /**
     * The navigation state lives in the navigation API. Reads and writes go straight through, and
     * no copy is kept here.
     */
    override var currentState: NavigationState
        get() = navigationApi.currentState
        set(state) {
            navigationApi.currentState = state
        }

    override fun goForward(engineId: String) {
        navigationApi.goForward(engineId)
    }

    override fun onNavigationStateUpdated(
        pageData: PageData,
        canGoBack: Boolean,
        canGoForward: Boolean,
        engineId: String
    ) {
        navigationApi.onNavigationStateUpdated(pageData, canGoBack, canGoForward, engineId)
    }

    override fun onPageFinished(data: PageData, engineId: String) {
        navigationApi.onPageFinished(data, engineId)
    }

    override fun onPageProgressChanged(newProgress: Int, engineId: String) {
        // The progress value is forwarded unchanged with the engine id it belongs to.
        navigationApi.onPageProgressChanged(newProgress, engineId)
    }

    override fun onPageStarted(data: PageData, engineId: String) {
        navigationApi.onPageStarted(data, engineId)
    }

    override fun onReceivedError(error: BrowserError, engineId: String) {
        navigationApi.onReceivedError(error, engineId)
    }

    override fun onTitleUpdate(data: PageData, engineId: String) {
        navigationApi.onTitleUpdate(data, engineId)
    }

    override fun reload(engineId: String) {
        navigationApi.reload(engineId)
    }

    /**
     * The newer entry point, which always passes false: a reload that JavaScript asks for, not the
     * user's pull to refresh (the view model reloads and tracks that one itself).
     */
    fun reload(engineId: String, isPullToRefresh: Boolean) {
        reload(engineId)
    }

    override fun shouldOverrideUrlLoading(url: String, engineId: String): Boolean {
        // The navigation API's decision on whether to take over this url is returned unchanged.
        return navigationApi.shouldOverrideUrlLoading(url, engineId)
    }

    override fun stop(engineId: String) {
        navigationApi.stop(engineId)
    }

    companion object {
        /** The JPEG quality of the newer entry point's screenshots. */
        private const val SCREENSHOT_QUALITY = 0.8f

        /**
         * getInstance assigns this. Reading it before the first getInstance call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: KlarnaBrowserApi

        /**
         * Synchronized on the companion object, so two threads that call at the same time cannot
         * both build an instance.
         */
        @Synchronized
        fun getInstance(
            context: Context,
            debugMode: Boolean = false,
            eventDispatcher: EventDispatcher,
            analytics: AnalyticsTracker,
            lifecycleService: LifecycleService,
            engineProvider: EngineProvider,
            autofillSessionController: AutofillSessionController?,
            translations: Translations,
            hybridViewInterface: ReactRootViewManager,
            appInfoUtil: AppInfoUtil,
            checkoutSupport: CheckoutSupport,
            useDocumentStartScriptFeature: Boolean
        ): KlarnaBrowserApi {
            // Only the first call's arguments build the instance. Later calls return it and ignore
            // their own arguments, including a different context or debugMode.
            if (!this::INSTANCE.isInitialized) {
                INSTANCE = BrowserApiFactory.createWith(
                    context = context,
                    debugMode = debugMode,
                    eventDispatcher = eventDispatcher,
                    analyticsTracker = analytics,
                    lifecycleService = lifecycleService,
                    engineProvider = engineProvider,
                    autofillSessionController = autofillSessionController,
                    translations = translations,
                    hybridViewInterface = hybridViewInterface,
                    appInfoUtil = appInfoUtil,
                    checkoutSupport = checkoutSupport,
                    useDocumentStartScriptFeature = useDocumentStartScriptFeature
                )
                // Logged only when the instance is built, not on every call.
                KlarnaLogger.tag("NativeBrowser").d("KlarnaBrowserApi Created")
            }

            return INSTANCE
        }
    }
}
