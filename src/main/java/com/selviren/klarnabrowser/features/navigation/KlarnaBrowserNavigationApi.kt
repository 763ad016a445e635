/*
 * Routes page loads and engine callbacks for browser tabs, each identified by an engine id, and
 * turns them into dispatcher events and listener calls. A load first goes through optional URL
 * assessment on a coroutine, and may be swapped for an internal error page when the host is risky.
 * It may also pick a per-host custom user agent. Engine callbacks for start, finish, title,
 * navigation state and errors rewrite internal-page URLs and titles. They also keep one shared
 * `currentState` holding trust, page data, back/forward flags and the last error URL. Hosts that
 * already got their custom user agent at load time are remembered per engine, so the page-start
 * check does not stop and reload them again.
 */
package com.selviren.klarnabrowser.features.navigation

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.ErrorType
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.browserstate.BrowserStateApi
import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.Navigation
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentError
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentResult
import com.selviren.klarnabrowser.features.events.OnServerTrustUpdate
import com.selviren.klarnabrowser.features.featuresconfig.FeatureFlag
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.history.BrowserHistoryApi
import com.selviren.klarnabrowser.features.internalpages.InternalPage
import com.selviren.klarnabrowser.features.internalpages.InternalPageHandler
import com.selviren.klarnabrowser.features.internalpages.InternalPageUriUtils
import com.selviren.klarnabrowser.features.navigation.models.NavigationErrorMapper
import com.selviren.klarnabrowser.features.navigation.models.NavigationState
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi
import com.selviren.klarnabrowser.features.repository.data.MerchantData
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessment
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessmentResult
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessmentResultObserver
import com.selviren.klarnabrowser.features.urlhandlers.KlarnaBrowserURLHandlerApi
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.URLUtils

import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Implementation of Webpage navigation api.
 */
@Suppress("LongParameterList")
class KlarnaBrowserNavigationApi(
    private val navigationAnalyticsTracker: NavigationAnalyticsTracker,
    private val engineRegistry: EngineRegistry,
    private val eventDispatcher: EventDispatcher,
    private val urlUtil: URLUtils = BrowserUrlUtils,
    private val errorMapper: NavigationErrorMapper = NavigationErrorMapper(),
    override var currentState: NavigationState = NavigationState(),
    private val klarnaBrowserUrlHandlerApi: KlarnaBrowserURLHandlerApi,
    private val featuresConfigApi: FeaturesConfigApi,
    private val privacySettingsApi: PrivacySettingsApi,
    private val internalPageHandler: InternalPageHandler,
    private val historyApi: BrowserHistoryApi,
    private val internalPageUriUtils: InternalPageUriUtils,
    private val riskyHosts: MutableSet<String> = mutableSetOf(),
    private val workDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private var scope: CoroutineScope = CoroutineScope(workDispatcher),
    private val urlAssessment: UrlAssessment,
    private val stateApi: BrowserStateApi,
) : BrowserNavigationApi, EngineLifecycleObserver, UrlAssessmentResultObserver {
    /**
     * Replaced with a new list on each add rather than mutated, so a forEach already running over
     * the old list is not affected by a listener added meanwhile.
     */
    private var listeners = listOf<BrowserNavigationListener>()

    /**
     * Maps engine id to lowercased hosts loaded with a custom user agent in loadUrlInternal. For
     * those hosts updateUserAgentIfNeeded skips its stop-and-reload. Writes can come from the
     * assessment coroutine, hence the synchronized map and the synchronized inner sets.
     */
    private val hostsWithNoUACheck: MutableMap<String, MutableSet<String>> = Collections.synchronizedMap(mutableMapOf())

    init {
        // Registers for engine create, resume and destroy callbacks, which refresh `currentState`
        // and clear the per-engine user agent skip set.
        engineRegistry.addEngineLifecycleObserver(this)
    }

    override fun loadUrl(
        url: String,
        engineId: String,
        extraArgs: NavigationUrlLoadArgs?,
    ) {
        // The initial URL falls back to `url` when extraArgs is null or carries a null or empty
        // initialUrl, so the `!!` reads below always see a value.
        val navigationUrlLoadArgs = NavigationUrlLoadArgs(
            extraArgs?.initialUrl?.takeIf { it.isNotEmpty() } ?: url,
        )
        // Listeners hear about the load right away with the normalized initial URL, before any
        // assessment or the engine load itself.
        listeners.forEach {
            it.onLoadUrl(
                urlUtil.normalizeUrl(navigationUrlLoadArgs.initialUrl!!),
                engineId,
                navigationUrlLoadArgs,
            )
        }
        // Exact match on the host of `url`, not of the initial URL, against hosts added by
        // notifyRiskyHost; no lowercasing is applied on either side.
        val isRisky = riskyHosts.contains(urlUtil.getHostOrEmpty(url))

		// With assessment off, the load runs on the caller's thread; otherwise it runs later on
		// the work scope.
		if(!urlAssessment.isEnabled()) {
			loadUrlInternal(
				url = url,
				initialUrl = navigationUrlLoadArgs.initialUrl!!,
				engineId = engineId,
				isRisky = isRisky,
			)
			return
		}
        // The assessment context is the session id from browser state plus the merchant krn from
        // this engine's state; either may be null.
        val source = extraArgs?.source
        val browserSessionId = stateApi.browserState?.browserSessionId
        val merchantKrn = stateApi.getEngineState(engineId)?.state?.merchant?.krn
        val urlAssessmentParams = UrlAssessment.URlAssessmentParams(
            url = navigationUrlLoadArgs.initialUrl!!,
            engineId = engineId,
            contextKrn = merchantKrn,
            sessionId = browserSessionId,
            source = source,
        )

        // Runs on the work dispatcher, so engine.loadUrl inside loadUrlInternal is called from
        // that coroutine.
        getActiveIOCoroutineScope().launch {
			when (val result = urlAssessment.assessAffiliateUrl(urlAssessmentParams)) {
				is UrlAssessmentResult.Completed -> {
					// A page counts as risky if either the assessment flags it or the local risky
					// host set already held the requested host.
					val isRiskyHost = result.isRiskyHost || isRisky
					// Loads the affiliate URL when one is returned, else the origin URL; the
					// origin URL stays the initial URL, so the error page and user agent lookup
					// use it.
					loadUrlInternal(
						url = result.affiliatedUrl ?: result.originUrl,
						initialUrl = result.originUrl,
						engineId = engineId,
						isRisky = isRiskyHost,
					)
				}
				else -> {
					// Any result other than Completed falls back to the plain load that the
					// disabled path would do.
					loadUrlInternal(
						url = url,
						initialUrl = navigationUrlLoadArgs.initialUrl!!,
						engineId = engineId,
						isRisky = isRisky,
					)
				}
			}
        }
    }

	private fun loadUrlInternal(
		url: String,
		initialUrl: String,
		engineId: String,
		isRisky: Boolean,
	) {
		// A risky load never reaches the requested URL: the engine gets an internal error page URI
		// that carries an UNTRUSTED error for the initial URL.
		val argUrl: String =
			if (isRisky) {
				// don't allow risky sites to be loaded
				val riskyBrowserError = createRiskyBrowserError(riskyUrl = initialUrl)
				internalPageUriUtils.build(InternalPage.ErrorPage(riskyBrowserError))
			} else {
				urlUtil.normalizeUrl(url)
			}

		// If no engine is registered for the id, nothing is loaded and no host is recorded.
		getEngine(engineId)?.let { engine ->
			val initialHost = urlUtil.getHostOrEmpty(initialUrl).lowercase(Locale.ROOT)
			// The custom user agent is looked up by the lowercased initial host, while the host
			// recorded for skipping comes from the URL actually loaded. For an affiliate redirect
			// these can differ.
			val currentUA =
				privacySettingsApi.getCustomUserAgent(
					initialHost,
					engine.userDefaultAgent,
				)
			if (currentUA != engine.userDefaultAgent) {
				val host = urlUtil.getHostOrEmpty(url).lowercase(Locale.ROOT)
				host.takeIf { it.isNotEmpty() }?.let {
					hostsWithNoUACheck.getOrPut(
						engineId,
						{
							Collections.synchronizedSet(mutableSetOf())
						},
					).add(it)
					KlarnaLogger.i("Added $it to skip the UA check")
				}
			}
			engine.loadUrl(argUrl, currentUA)
		}
	}

    /**
     * onCloseBrowser cancels `scope`, so a fresh scope on the same dispatcher is created lazily;
     * loads after a close still run their assessment.
     */
    private fun getActiveIOCoroutineScope(): CoroutineScope {
        if (!scope.isActive) {
            scope = CoroutineScope(workDispatcher)
        }
        return scope
    }

    /**
     * Marks given host as risky and, if [showErrorPage] is set, reports an untrusted error for it.
     * Does nothing unless native error pages are enabled.
     *
     * @param riskyHost in format "www.bankid.se"
     */
    fun notifyRiskyHost(
        engineId: String,
        riskyHost: String,
        showErrorPage: Boolean,
    ) {
        // When the native error pages flag is off, the host is neither recorded nor reported.
        if (nativeErrorPagesEnabled().not()) {
            return
        }
        // An empty host is never added, though the error below can still be reported for it.
        if (riskyHost.isNotEmpty()) {
            riskyHosts.add(riskyHost)
        }

        KlarnaLogger.d("Notifying risky host: $riskyHost $showErrorPage")

        if (!showErrorPage) {
            return
        }
        // Goes through onReceivedError, so the internal page handler gets the first chance to show
        // the error. The fake URL is built only so the error has a failing URL.
        onReceivedError(createRiskyBrowserError("http://$riskyHost/"), engineId)
    }

    // don't allow risky sites to be loaded into KlarnaBrowser
    private fun createRiskyBrowserError(riskyUrl: String): BrowserError =
        BrowserError(
            type = ErrorType.UNTRUSTED,
            httpErrorCode = -9999,
            description = null,
            failingUrl = riskyUrl,
            shouldSwallowError = false,
        )

    /**
     * The reload event is dispatched even when no engine exists for the id.
     */
    override fun reload(engineId: String) {
        getEngine(engineId)?.reload()
        eventDispatcher.dispatch(Navigation.OnPageReloaded(engineId), engineId)
    }

    override fun stop(engineId: String) {
        getEngine(engineId)?.stop()
    }

    /**
     * Listeners are told about forward and back navigation whether or not the engine was found.
     */
    override fun goForward(engineId: String) {
        getEngine(engineId)?.forward()
        listeners.forEach { it.onGoForward(engineId) }
    }

    override fun goBack(engineId: String) {
        getEngine(engineId)?.back()
        listeners.forEach { it.onGoBack(engineId) }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it receive each callback
     * twice.
     */
    override fun addNavigationListener(browserNavigationListener: BrowserNavigationListener) {
        listeners = listeners + browserNavigationListener
    }

    /**
     * Pure pass-through to listeners; no event is dispatched for progress.
     */
    override fun onPageProgressChanged(
        newProgress: Int,
        engineId: String,
    ) {
        listeners.forEach { it.onPageProgressChanged(newProgress, engineId) }
    }

    override fun onPageFinished(
        data: PageData,
        engineId: String,
    ) {
        // Resolved once and reused for both the error-page check and the URL/title override below.
        val internalPage = internalPageHandler.extractInternalPageData(data.url)
		when {
            // An internal error page finishing is reported as a loading error with the error
            // decoded from its URI, not as a finished page.
            internalPage is InternalPage.ErrorPage -> {
				handleReceivedError(internalPage.browserError, engineId)
            }
            data.url == "about:blank" && engineRegistry.getEngine(engineId)?.engineType == EngineType.WINDOW_OPEN -> {
				// Don't dispatch about:blank page for popupWebView
            }
            // With native error pages off, the engine's own error page for the recorded error URL
            // is not reported as a finished page.
            !nativeErrorPagesEnabled() && currentState.errorUrl == data.url -> {
                // do nothing
            }
            else -> {
				// overwrite data with internal pages data
				val pageData = internalPage?.let { data.overridePageDataWith(it.url, it.title) } ?: data
				// Trust is re-sent before the finish event, using the value computed on page start
				// and possibly lowered by an SSL error since.
				eventDispatcher.dispatch(OnServerTrustUpdate(currentState.isTrusted), engineId)
				listeners.forEach { it.onServerTrustUpdate(engineId) }
				eventDispatcher.dispatch(Navigation.OnPageFinished(pageData), engineId)
				listeners.forEach { it.onPageFinished(pageData, engineId) }
            }
        }
    }

    /**
     * The back/forward event is dispatched first and unconditionally, even when the URL update
     * below is suppressed.
     */
    override fun onNavigationStateUpdated(
        pageData: PageData,
        canGoBack: Boolean,
        canGoForward: Boolean,
        engineId: String,
    ) {
        // First update the navigation status
        eventDispatcher.dispatch(Navigation.OnNavigationUpdate(canGoBack, canGoForward), engineId)
        when {
            // Same suppression as in onPageFinished: the engine's own error page for the recorded
            // error URL is not pushed as a URL update.
            !nativeErrorPagesEnabled() && currentState.errorUrl == pageData.url -> {
                // do nothing
            }
            else -> {
                // then push the URL
                var internalPage = pageData
                // show internal pages with their own url and title
                internalPageHandler.extractInternalPageData(pageData.url)?.let {
                    internalPage = pageData.overridePageDataWith(it.url, it.title)
                }
                // History is read per engine at each update and sent along with the URL.
                val currentHistory = historyApi.getBackForwardHistoryItem(engineId)
                eventDispatcher.dispatch(Navigation.OnUrlUpdate(internalPage, currentHistory), engineId)
                // Only the back/forward flags change here; trust and page data stay as set on page
                // start.
                currentState = currentState.copy(canGoBack = canGoBack, canGoForward = canGoForward)

                listeners.forEach {
                    it.onNavigationStateUpdated(
                        canGoBack,
                        canGoForward,
                        engineId,
                    )
                }
            }
        }
    }

    /**
     * Debugging is switched on or off on every page start, so a change to the feature flag applies
     * from the next navigation.
     */
    override fun onPageStarted(
        data: PageData,
        engineId: String,
    ) {
		// Enable JavaScript debugging according to the feature flag
		getEngine(engineId)?.enableDebugging(
			enabled = featuresConfigApi.isFeatureEnabled(FeatureFlag.INSPECTABLE_WEBVIEW),
		)

		// Don't dispatch about:blank page for popupWebView
		if (data.url == "about:blank" &&
			engineRegistry.getEngine(engineId)?.engineType == EngineType.WINDOW_OPEN
		) {
			// Popup about:blank starts produce no state change and no events.
			return
		}

        // When the engine was stopped and reloaded with another user agent, this start is dropped.
        // The reloaded page triggers its own start callback.
        if (updateUserAgentIfNeeded(engineId, data)) {
            // we want to give engine time to change it's UA.
            // if it managed to simply propagate same on start event.
            return
        }

        // overwrite data with internal pages data
        val internalPage = internalPageHandler.extractInternalPageData(data.url)
        // Internal pages are reported with their own URL and title, and the host is re-derived
        // from that URL.
        val pageData = internalPage?.let { data.overridePageDataWith(it.url, it.title) } ?: data

        // Compared against the previous page, since `currentState` is only updated further down.
        // The analytics tracker therefore receives the state from before this navigation.
        if (currentState.isDifferentHost(pageData.host)) {
            listeners.forEach { it.onHostChanged(pageData, engineId) }
            navigationAnalyticsTracker.trackHostChangedAnalyticsEvent(
                currentState = currentState,
                data = pageData,
                engineId = engineId,
            )
            eventDispatcher.dispatch(Navigation.OnHostUpdate(pageData), engineId)
			// Each host change starts a fresh assessment tagged with the browser navigation
			// source. Only Completed results reach listeners; others are dropped.
			if (urlAssessment.isEnabled()) {
                val url = pageData.url
                val source = BROWSER_NAVIGATION
                val browserSessionId = stateApi.browserState?.browserSessionId
                val merchantKrn = stateApi.getEngineState(engineId)?.state?.merchant?.krn
                val urlAssessmentParams = UrlAssessment.URlAssessmentParams(
                    url = url,
                    engineId = engineId,
                    contextKrn = merchantKrn,
                    sessionId = browserSessionId,
                    source = source,
                )

                getActiveIOCoroutineScope().launch {
                    val assessmentResult = urlAssessment.assessUrl(urlAssessmentParams)
                    if (assessmentResult is UrlAssessmentResult.Completed) {
                        listeners.forEach { observer ->
                            observer.onUrlAssessmentResult(
                                url = urlAssessmentParams.url,
                                engineId = engineId,
                                result = assessmentResult,
                            )
                        }
                    }
                }
            }
        }

        // Trust requires a safe URL and, for internal pages, also that the handler trusts that
        // page. Non-internal pages depend on the URL check alone.
        val isTrusted =
            (urlUtil.isSafeUrl(pageData.url)) && (internalPage?.let { internalPageHandler.isTrustedInternalPage(internalPage) } ?: true)
        // Replaces page data and trust but keeps errorUrl and the back/forward flags from earlier
        // updates.
        currentState = currentState.copy(isTrusted = isTrusted, pageData = pageData)

        eventDispatcher.dispatch(OnServerTrustUpdate(currentState.isTrusted), engineId)
        listeners.forEach { it.onServerTrustUpdate(engineId) }

        eventDispatcher.dispatch(Navigation.OnPageStarted(pageData), engineId)
        listeners.forEach { it.onPageStarted(pageData, engineId) }
    }

    /**
     * Returns true only when it stopped the engine and reloaded with a different user agent. The
     * caller then skips all events for this start.
     */
    private fun updateUserAgentIfNeeded(
        engineId: String,
        data: PageData,
    ): Boolean {
        val currentHost = urlUtil.getHostOrEmpty(data.url)
        val skipUAUpdate = hostsWithNoUACheck[engineId]?.contains(currentHost.lowercase(Locale.ROOT)) ?: false

        if (skipUAUpdate) {
            KlarnaLogger.i("Will skipp later UA check for $currentHost")
            // A skipped host proceeds as a normal page start, leaving the agent chosen at load
            // time in place.
            return false
        }

        // reload the page if this host needs a different user agent than the engine currently uses
        getEngine(
            engineId,
        )?.let { theEngine ->
            val userAgent = privacySettingsApi.getCustomUserAgent(currentHost, theEngine.userDefaultAgent)
            if (userAgent != theEngine.userAgent) {
                // Stop, then set the new agent, then reload the same URL; the reload must come
                // after the agent is set to be sent with it.
                theEngine.stop()

                getEngine(engineId)?.apply {
                    this.userAgent = userAgent
                }
                theEngine.loadUrl(data.url)
                return true
            }
        }
        return false
    }

    override fun onReceivedError(
        error: BrowserError,
        engineId: String,
    ) {
        when {
            // if we need to load the internal page
            internalPageHandler.onBrowserError(error, getEngine(engineId)) -> {
                currentState =
                    currentState.copy(
                        isTrusted = currentState.isTrusted && error.type != ErrorType.SSL,
                    )

                if (error.type == ErrorType.SSL) {
                    eventDispatcher.dispatch(
                        OnServerTrustUpdate(currentState.isTrusted),
                        engineId,
                    )
                    listeners.forEach {
                        it.onServerTrustUpdate(engineId)
                    }
                }
            }

            // on regular browser errors
            else -> {
				// Everything the internal page handler did not take, including an error whose
				// handler call returned false.
				handleReceivedError(error, engineId)
            }
        }
    }

    override fun onCloseBrowser() {
        // Listeners are told before the scope is cancelled, which also cancels any assessments
        // still running.
        listeners.forEach { it.onCloseBrowser() }
        scope.cancel()
    }

    private fun handleReceivedError(
        error: BrowserError,
        engineId: String,
    ) {
        // Swallowed errors change no state and produce no events or logs.
        if (error.shouldSwallowError) {
            // ignore the event
            return
        }
        val errorUrl = error.failingUrl

        // Trust only ever drops here: any SSL error makes it false until a page start or engine
        // resume recomputes it. The failing URL becomes the error URL used to suppress later
        // callbacks.
        currentState =
            currentState.copy(isTrusted = currentState.isTrusted && error.type != ErrorType.SSL, errorUrl = errorUrl)

        if (error.type == ErrorType.SSL) {
            eventDispatcher.dispatch(
                OnServerTrustUpdate(currentState.isTrusted),
                engineId,
            )
            listeners.forEach {
                it.onServerTrustUpdate(engineId)
            }
        }
        // Every non-swallowed error is mapped and reported once to the dispatcher and once to each
        // listener.
        errorMapper.toNavigationError(error).also { navigationalError ->
            eventDispatcher.dispatch(Navigation.OnLoadingError(navigationalError), engineId)
            listeners.forEach { it.onLoadingFailed(navigationalError, engineId) }
        }
        KlarnaLogger.i("Page loading error: ${error.describeError()}")
    }

    /**
     * Builds a single log line; the SSL primary error code is included only for SSL errors.
     */
    private fun BrowserError.describeError(): String =
        StringBuilder().apply {
            append("error type : ${this@describeError.type.value} ")
            append("error code : ${this@describeError.httpErrorCode} ")
            if (type == ErrorType.SSL) {
                append("ssl error code : ${this@describeError.sslPrimaryError} ")
            }
            append("error description : ${this@describeError.description} ")
            append(this@describeError.failingUrl)
        }.toString()

    /**
     * URL is normalized but the host is taken from the raw URL given.
     */
    private fun PageData.overridePageDataWith(
        url: String,
        title: String?,
    ) = copy(
        url = urlUtil.normalizeUrl(url),
        host = urlUtil.getHostOrEmpty(url),
        title = title,
    )

    /**
     * Delegates the decision entirely to the URL handler API.
     */
    override fun shouldOverrideUrlLoading(
        url: String,
        engineId: String,
    ): Boolean =
        klarnaBrowserUrlHandlerApi.shouldOverrideUrlLoading(
            url,
            engineId,
        )

    override fun onTitleUpdate(
        data: PageData,
        engineId: String,
    ) {
        // Titles of internal pages are replaced with the internal page's own title and URL before
        // dispatch.
        val internalPage = internalPageHandler.extractInternalPageData(data.url)
        val pageData =
            internalPage?.let {
                data.overridePageDataWith(internalPage.url, internalPage.title)
            } ?: data

        eventDispatcher.dispatch(Navigation.OnTitleUpdate(pageData), engineId)
        listeners.forEach { it.onTitleUpdate(pageData, engineId) }
    }

    /**
     * State is rebuilt from the new engine's page data before listeners hear of the tab.
     */
    override fun onEngineCreated(engineId: String) {
        updateEngineCurrentState(engineId)
        listeners.forEach { listener ->
            listener.onTabCreate(
                engineId = engineId,
            )
        }
    }

    /**
     * Resuming a tab replaces `currentState` with that engine's data, so the shared state follows
     * the engine most recently resumed or created.
     */
    override fun onEngineResumed(engineId: String) {
        updateEngineCurrentState(engineId)
        listeners.forEach { listener ->
            listener.onTabResume(
                engineId = engineId,
            )
        }
    }

    /**
     * Drops the per-engine user agent skip set so it does not outlive the engine.
     */
    override fun onEngineDestroyed(engineId: String) {
        hostsWithNoUACheck.remove(engineId)
    }

    private fun updateEngineCurrentState(engineId: String) {
        val browserEngine = engineRegistry.getEngine(engineId)
        var pageData = browserEngine?.pageData
        val internalPage = pageData?.url?.let { internalPageHandler.extractInternalPageData(it) }
        pageData =
            internalPage?.let {
                pageData?.overridePageDataWith(internalPage.url, internalPage.title)
            } ?: pageData
        // Internal pages use only the handler's trust check; other pages use the URL check. No
        // engine, no page data or no URL gives false.
        val isTrusted =
            internalPage?.let {
                internalPageHandler.isTrustedInternalPage(internalPage)
            } ?: pageData?.url?.let { urlUtil.isSafeUrl(it) } ?: false
        // A whole new NavigationState is built, so the previous errorUrl and back/forward flags
        // are not carried over.
        currentState =
            NavigationState(
                isTrusted = isTrusted,
                pageData = pageData,
            )
    }

    private fun getEngine(engineId: String) = engineRegistry.getEngine(engineId)

    /**
     * Read from feature config on each call, so a flag change applies to the next callback.
     */
    private fun nativeErrorPagesEnabled(): Boolean = featuresConfigApi.isFeatureEnabled(FeatureFlag.NATIVE_ERROR_PAGES)

    /**
     * Assessment outcomes delivered through the observer interface go only to the event
     * dispatcher, not to navigation listeners.
     */
    override fun onAssessmentSuccess(
        merchantData: MerchantData,
        engineId: String,
        url: String,
    ) {
        eventDispatcher.dispatch(OnNativeUrlAssessmentResult(merchantData, url), engineId)
    }

    override fun onAssessmentError(
        errorCode: Int,
        isTimeout: Boolean,
        engineId: String,
        url: String,
    ) {
        eventDispatcher.dispatch(OnNativeUrlAssessmentError(errorCode, isTimeout, url), engineId)
    }

    companion object {
        // source of url assessments started by page navigation
        const val BROWSER_NAVIGATION = "browser_navigation"
    }
}
