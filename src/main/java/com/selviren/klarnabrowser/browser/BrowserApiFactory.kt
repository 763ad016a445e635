/*
 * Builds the whole KlarnaBrowserApi object graph by hand in one call and wires a fixed set of
 * components together. createWith first plants logger trees. It then creates one
 * KlarnaFeaturesConfigApi and one KlarnaEngineRegistry that many later components share, and
 * builds outward from them: internal pages and history, networking and URL assessment, navigation,
 * session, script messaging, interception, engine setup and management, then tabs and views. Any
 * component passed to a constructor must be built before it, and links that would be circular are
 * closed afterwards through observer and listener registration. The call ends by setting up
 * checkout support and returning a facade that holds a subset of the built parts.
 */
package com.selviren.klarnabrowser.browser

import android.content.Context
import android.util.Log

import com.selviren.analytics.AnalyticsTracker
import com.selviren.klarnabrowser.browser.engine.EngineSetup
import com.selviren.klarnabrowser.browser.engine.KlarnaEngineSetup
import com.selviren.klarnabrowser.browser.engine.KlarnaWindowRequestHandler
import com.selviren.klarnabrowser.browser.enginemanager.EngineManager
import com.selviren.klarnabrowser.browser.enginemanager.KlarnaBrowserViewManager
import com.selviren.klarnabrowser.browser.enginemanager.KlarnaEngineManager
import com.selviren.klarnabrowser.browser.internalpages.KlarnaBrowserInternalPageContentProvider
import com.selviren.klarnabrowser.browser.proxy.KlarnaProxyControllerFactory
import com.selviren.klarnabrowser.browser.tabs.KlarnaTabsManager
import com.selviren.klarnabrowser.browser.ui.ReactRootViewManager
import com.selviren.klarnabrowser.common.log.DebugTree
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.common.log.SentryLoggingTree
import com.selviren.klarnabrowser.engine.EngineProvider
import com.selviren.klarnabrowser.engine.common.promise.BrowserPromiseHandler
import com.selviren.klarnabrowser.features.autofill.AutofillSessionController
import com.selviren.klarnabrowser.features.backgroundengine.KlarnaBackgroundEngineApi
import com.selviren.klarnabrowser.features.backgroundengine.KlarnaBackgroundEngineNavigationListener
import com.selviren.klarnabrowser.features.browsersettings.KlarnaBrowserSettings
import com.selviren.klarnabrowser.features.browserstate.BrowserStateApi
import com.selviren.klarnabrowser.features.data.BrowserDataApi
import com.selviren.klarnabrowser.features.engineregistry.KlarnaEngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.featuresconfig.KlarnaFeaturesConfigApi
import com.selviren.klarnabrowser.features.history.BrowserHistoryApi
import com.selviren.klarnabrowser.features.history.KlarnaBrowserHistoryApi
import com.selviren.klarnabrowser.features.interceptor.KlarnaBrowserInterceptionApi
import com.selviren.klarnabrowser.features.interceptor.requesthandler.BrowserRequestHandler
import com.selviren.klarnabrowser.features.interceptor.requesthandler.LegacyRequestHandler
import com.selviren.klarnabrowser.features.interceptor.responseheaderinterceptor.contentsecuritypolicy.ContentSecurityPolicyInterceptor
import com.selviren.klarnabrowser.features.internalpages.InternalPageContentProvider
import com.selviren.klarnabrowser.features.internalpages.InternalPageHandler
import com.selviren.klarnabrowser.features.internalpages.InternalPageUriUtils
import com.selviren.klarnabrowser.features.internalpages.KlarnaBrowserErrorPageUriUtils
import com.selviren.klarnabrowser.features.internalpages.KlarnaBrowserHybridPageUriUtils
import com.selviren.klarnabrowser.features.internalpages.KlarnaBrowserInternalPageHandler
import com.selviren.klarnabrowser.features.internalpages.KlarnaBrowserInternalPageInterceptor
import com.selviren.klarnabrowser.features.internalpages.KlarnaInternalPageUriUtils
import com.selviren.klarnabrowser.features.kcosupport.CheckoutSupport
import com.selviren.klarnabrowser.features.kcosupport.KlarnaCheckoutEventCallback
import com.selviren.klarnabrowser.features.kcosupport.KlarnaCheckoutFullscreenEventCallback
import com.selviren.klarnabrowser.features.navigation.KlarnaBrowserNavigationApi
import com.selviren.klarnabrowser.features.navigation.NavigationAnalyticsTracker
import com.selviren.klarnabrowser.features.network.KlarnaNativeNetworking
import com.selviren.klarnabrowser.features.network.api.retrofit.RetrofitBrowserBFFApiProvider
import com.selviren.klarnabrowser.features.network.token.KlarnaTokenProvider
import com.selviren.klarnabrowser.features.privacyconfig.KlarnaPrivacySettings
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi
import com.selviren.klarnabrowser.features.repository.BrowserRepository
import com.selviren.klarnabrowser.features.repository.Repository
import com.selviren.klarnabrowser.features.screenshot.KlarnaBrowserScreenshotApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.KlarnaBrowserJavaScriptHandler
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.AndroidAppLauncher
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.AppLauncher
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.BrowserInfoHandshakeHandler
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.ExternalBrowserHandler
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.ExternalMessageHandlerApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.ExternalMessageParser
import com.selviren.klarnabrowser.features.scriptinjection.scriptmanager.KlarnaBrowserScriptManagerApi
import com.selviren.klarnabrowser.features.session.KlarnaBrowserSession
import com.selviren.klarnabrowser.features.urlassessment.BrowserBffUrlAssessment
import com.selviren.klarnabrowser.features.urlhandlers.KlarnaBrowserURLHandler
import com.selviren.klarnabrowser.features.urlhandlers.KlarnaBrowserURLHandlerApi
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeepLinkHandler
import com.selviren.klarnabrowser.features.urlhandlers.deeplinkhandler.DeeplinkHandlerApi
import com.selviren.klarnabrowser.features.urlhandlers.googleplaynavigator.GooglePlayStoreNavigator
import com.selviren.klarnabrowser.features.urlhandlers.googleplaynavigator.GooglePlayStoreNavigatorApi
import com.selviren.klarnabrowser.features.urlhandlers.urlhandler.URLHandler
import com.selviren.klarnabrowser.features.useragent.KlarnaUserAgentHandler
import com.selviren.klarnabrowser.features.userinteraction.UserInteractionHandler
import com.selviren.klarnabrowser.features.utils.AppEnv
import com.selviren.klarnabrowser.features.utils.AppInfoUtil
import com.selviren.klarnabrowser.features.utils.BrowserScriptBenchmark
import com.selviren.klarnabrowser.features.utils.BrowserUrlUtils
import com.selviren.klarnabrowser.features.utils.KlarnaVersionCookies
import com.selviren.klarnabrowser.features.utils.LifecycleService
import com.selviren.klarnabrowser.features.utils.PerformanceCookies
import com.selviren.klarnabrowser.features.utils.json.BrowserJsonParser
import com.selviren.klarnabrowser.features.utils.storage.AndroidKeyValueStorage
import com.selviren.klarnabrowser.features.utils.storage.StorageName
import com.selviren.translations.Translations

/**
 * Construct a new [KlarnaBrowserApi] instance.
 */
@Suppress("LongParameterList", "LongMethod", "ComplexMethod")
object BrowserApiFactory {

    /**
     * Factory method for getting the [KlarnaBrowserApi] engine library.
     *
     * @param context
     *            Context used by the browser components.
     * @param debugMode
     *            Debug mode, used to determine whether to add debug logging.
     * @param eventDispatcher
     *            Event dispatcher used to dispatch browser events.
     * @param checkoutSupport
     *            Object for configuring the Klarna Checkout support.
     */
    fun createWith(
        context: Context,
        debugMode: Boolean,
        eventDispatcher: EventDispatcher,
        analyticsTracker: AnalyticsTracker,
        lifecycleService: LifecycleService,
        engineProvider: EngineProvider,
        autofillSessionController: AutofillSessionController?,
        translations: Translations,
        hybridViewInterface: ReactRootViewManager,
        appInfoUtil: AppInfoUtil,
        checkoutSupport: CheckoutSupport,
        useDocumentStartScriptFeature: Boolean,
    ): KlarnaBrowserApi {

        // In debug mode only a DebugTree is planted. Otherwise a SentryLoggingTree is always
        // planted, and the app environment may add a second tree. For example, a non-debug build
        // in STAGING gets Sentry plus a plain DebugTree, one in PURPLE gets Sentry plus
        // DebugTree(Log.INFO), and any other environment gets Sentry alone.
        if (debugMode) {
            KlarnaLogger.Forest.plant(DebugTree())
        } else {
            KlarnaLogger.Forest.plant(SentryLoggingTree())

            val appEnv = appInfoUtil.appEnv
            if (appEnv == AppEnv.DEV || appEnv == AppEnv.STAGING) {
                KlarnaLogger.Forest.plant(DebugTree())
            } else if (appEnv == AppEnv.ONEOFF || appEnv == AppEnv.PURPLE) {
                // ONEOFF and PURPLE pass the android.util.Log INFO priority to DebugTree, while
                // DEV and STAGING use the no-argument DebugTree.
                KlarnaLogger.Forest.plant(DebugTree(Log.INFO))
            }
        }

        // This sets up the logging and must be processed before we use the logging anywhere

        val browserJsonParser = BrowserJsonParser()

        // This single features config instance is handed to many components below, from settings
        // and networking through navigation, scripting, cookies and checkout, so they all read
        // configuration from one shared object.
        val internalFeaturesConfigApi = KlarnaFeaturesConfigApi()

        val internalBrowserSettings = KlarnaBrowserSettings(internalFeaturesConfigApi)

        // The registry is shared in the same way by history, URL handling, navigation, session,
        // scripting, background engines, script management, the engine manager, screenshots, tabs,
        // window requests and checkout. It also collects the engine lifecycle observers registered
        // further down.
        val internalEngineRegistry = KlarnaEngineRegistry(
            eventDispatcher,
            internalFeaturesConfigApi,
        )

        // The user agent handler is built from app info alone and is used twice, by the privacy
        // settings here and by the engine setup.
        val internalUserAgentHandler: KlarnaUserAgentHandler = KlarnaUserAgentHandler(
            appInfo = appInfoUtil,
        )

        // The privacy settings, held in the variable named private, share the engine provider's
        // cookie manager and are later passed to navigation, the JavaScript handler, the
        // background navigation listener, interception and the script manager.
        val private: PrivacySettingsApi = KlarnaPrivacySettings(
            userAgentHandler = internalUserAgentHandler,
            cookieManager = engineProvider.cookieManager,
            urlUtils = BrowserUrlUtils,
            klarnaFeaturesConfigApi = internalFeaturesConfigApi,
        )

        // The autofill controller is optional. When it is null it is neither registered as a
        // lifecycle observer here nor as a navigation listener further down, and the rest of the
        // graph is built the same way.
        if (autofillSessionController != null) {
            internalEngineRegistry.addEngineLifecycleObserver(autofillSessionController)
        }

        val internalPageUri = KlarnaBrowserErrorPageUriUtils()
        val hybridPageUri = KlarnaBrowserHybridPageUriUtils()
        // The error page and hybrid page helpers are combined into one InternalPageUriUtils. That
        // one instance is shared by the interceptor, the page handler, navigation and the view
        // manager, so they all use the same URI rules.
        val internalPageUriUtils: InternalPageUriUtils = KlarnaInternalPageUriUtils(
            errorPageUriUtils = internalPageUri,
            hybridPageUriUtils = hybridPageUri,
        )
        // Internal page content comes from the app's assets and the translations, with the
        // features config also supplied.
        val internalPageContentProvider: InternalPageContentProvider =
            KlarnaBrowserInternalPageContentProvider(
                assetsManager = context.assets,
                featuresConfigApi = internalFeaturesConfigApi,
                translations = translations,
            )
        // The interceptor pairs the content provider with the URI rules. It has no effect on
        // requests until it is registered on the interception API further down.
        val internalPageInterceptor = KlarnaBrowserInternalPageInterceptor(
            contentProvider = internalPageContentProvider,
            internalPageUriUtils = internalPageUriUtils,
        )
        val internalPageHandler: InternalPageHandler = KlarnaBrowserInternalPageHandler(
            internalPageUriUtils = internalPageUriUtils,
        )

        // History depends on the registry and on the internal page handler, so it must be built
        // after both.
        val browserHistoryApi: BrowserHistoryApi = KlarnaBrowserHistoryApi(
            engineRegistry = internalEngineRegistry,
            internalPageHandler = internalPageHandler,
        )

        // This token provider instance goes to the BFF API provider and is also exposed on the
        // returned API as tokenProvider, so both use the same object.
        val internalJwtHandler = KlarnaTokenProvider()
        val internalBrowserBFFApiProvider = RetrofitBrowserBFFApiProvider(
            featuresConfigApi = internalFeaturesConfigApi,
            tokenProvider = internalJwtHandler,
        )
        // Networking wraps the BFF provider. The chain continues as networking, then repository,
        // then URL assessment, and the same networking instance is returned to callers as
        // nativeNetworking.
        val browserNativeNetworking = KlarnaNativeNetworking(
            apiProvider = internalBrowserBFFApiProvider,
            featuresConfigApi = internalFeaturesConfigApi,
        )
        val repository: Repository = BrowserRepository(networking = browserNativeNetworking)

        val browserUrlAssessment = BrowserBffUrlAssessment(
            repository = repository,
            featuresConfigApi = internalFeaturesConfigApi,
        )

        // BrowserStateApi is referenced without being constructed. The navigation tracker,
        // navigation API and tabs manager therefore all hold the same state instance.
        val browserStateApi = BrowserStateApi

        val navigationAnalyticsTracker = NavigationAnalyticsTracker(
            stateApi = browserStateApi,
            analyticsTracker = analyticsTracker,
        )

        // URL handling is assembled in layers: the deep link handler and Play Store navigator feed
        // URLHandler, which is then wrapped with the registry into the KlarnaBrowserURLHandler
        // that navigation receives.
        val deeplinkHandlerApi: DeeplinkHandlerApi = DeepLinkHandler(
            context = context,
            featuresConfigApi = internalFeaturesConfigApi,
        )
        val googlePlayNavigator: GooglePlayStoreNavigatorApi = GooglePlayStoreNavigator()
        val urlHandler = URLHandler(
            deepLinkHandler = deeplinkHandlerApi,
            googlePlayStoreNavigatorApi = googlePlayNavigator,
        )
        val klarnaBrowserUrlHandlerApi: KlarnaBrowserURLHandlerApi = KlarnaBrowserURLHandler(
            urlHandlerUtil = urlHandler,
            engineRegistry = internalEngineRegistry,
        )

        // Navigation is the central hub and needs the tracker, registry, URL handler, privacy
        // settings, history, page helpers, assessment and state, so it can only be created once
        // all of them exist. The first two arguments are positional.
        val browserNavigationApi = KlarnaBrowserNavigationApi(
            navigationAnalyticsTracker,
            internalEngineRegistry,
            eventDispatcher = eventDispatcher,
            klarnaBrowserUrlHandlerApi = klarnaBrowserUrlHandlerApi,
            featuresConfigApi = internalFeaturesConfigApi,
            privacySettingsApi = private,
            internalPageHandler = internalPageHandler,
            historyApi = browserHistoryApi,
            internalPageUriUtils = internalPageUriUtils,
            urlAssessment = browserUrlAssessment,
            stateApi = browserStateApi,
        )
        // The assessment is passed into navigation's constructor, so navigation cannot also be a
        // constructor argument of the assessment. It is attached afterwards as an observer, which
        // makes the link two-way.
        browserUrlAssessment.addObserver(browserNavigationApi)

        // Web sessions live in their own key-value storage under WEB_SESSIONS, kept apart from the
        // TABS storage the tabs manager uses.
        val webSessionStore = AndroidKeyValueStorage(context, StorageName.WEB_SESSIONS)
        val internalSession = KlarnaBrowserSession(
            webSessionStore,
            internalEngineRegistry,
            browserNavigationApi,
        )

        // ExternalMessageParser is a separate parser for external messages. The general
        // BrowserJsonParser is shared by the handshake handler, the external browser handler and
        // the JavaScript handler.
        val externalMessageParser = ExternalMessageParser()
        val browserInfoHandshakeHandler: BrowserInfoHandshakeHandler = BrowserInfoHandshakeHandler(
            browserJsonParser,
            browserNavigationApi,
            appInfoUtil,
        )
        val appLauncher: AppLauncher = AndroidAppLauncher(context)
        // The external browser handler combines the app launcher with the lifecycle service, the
        // registry and the features config.
        val externalBrowserHandler: ExternalBrowserHandler = ExternalBrowserHandler(
            appLauncher,
            lifecycleService,
            browserJsonParser,
            internalEngineRegistry,
            internalFeaturesConfigApi,
        )
        // The message parser, event dispatcher, handshake handler and external browser handler are
        // combined into a single API, which the JavaScript handler receives as
        // externalMessageHandlerApi.
        val browserInfoAdapter = ExternalMessageHandlerApi(
            jsonParser = externalMessageParser,
            eventDispatcher = eventDispatcher,
            browserInfoHandshakeHandler = browserInfoHandshakeHandler,
            externalBrowserHandler = externalBrowserHandler,
        )
        // The script benchmark and promise handler are created inline, so this handler holds the
        // only references to them.
        val internalJavaScriptHandler = KlarnaBrowserJavaScriptHandler(
            engineRegistry = internalEngineRegistry,
            jsonParser = browserJsonParser,
            scriptsBenchmark = BrowserScriptBenchmark(),
            promiseHandler = BrowserPromiseHandler(),
            eventDispatcher = eventDispatcher,
            featureFlagsApi = internalFeaturesConfigApi,
            externalMessageHandlerApi = browserInfoAdapter,
            privacySettingsApi = private,
            navigationApi = browserNavigationApi,
        )

        // The JavaScript handler is registered for engine lifecycle events only after it is fully
        // built, alongside the optional autofill controller.
        internalEngineRegistry.addEngineLifecycleObserver(internalJavaScriptHandler)

        // This listener is built only to be handed to the background engine API, together with the
        // registry and the privacy settings.
        val privateBrowserNavigationListener = KlarnaBackgroundEngineNavigationListener(
            engineRegistry = internalEngineRegistry,
            privacySettingsApi = private,
        )

        // Background engines reuse the JavaScript handler and engine provider used for normal
        // engines, but get their own navigation listener.
        val internalBackgroundEngineApi = KlarnaBackgroundEngineApi(
            settings = internalBrowserSettings,
            engineRegistry = internalEngineRegistry,
            javaScriptHandler = internalJavaScriptHandler,
            engineProvider = engineProvider,
            navigationListener = privateBrowserNavigationListener,
        )

        // The legacy request handler shares the engine provider's cookie manager and is the
        // handler the interception API is built around.
        val internalRequestHandler: BrowserRequestHandler = LegacyRequestHandler(
            cookieManager = engineProvider.cookieManager,
            featuresConfigApi = internalFeaturesConfigApi,
        )
        val interceptionApi = KlarnaBrowserInterceptionApi(
            requestHandler = internalRequestHandler,
            privacySettings = private,
        )
        // The interception API's shared data is fed into the content security policy interceptor,
        // which is then added as a response interceptor.
        interceptionApi.getSharedData().let { sharedData ->
            interceptionApi.addResponseInterceptor(
                ContentSecurityPolicyInterceptor(sharedData),
            )
        }

        // The internal page interceptor is attached here, so internal page requests are handled by
        // the interception API that is later given to the script manager, the engine setup and the
        // proxy controller.
        interceptionApi.setInternalPageInterceptor(internalPageInterceptor)

        // The script manager is created after interception is fully configured and takes
        // navigation, the registry, privacy settings and features config.
        val browserScriptManagerApi = KlarnaBrowserScriptManagerApi(
            navigationApi = browserNavigationApi,
            registry = internalEngineRegistry,
            privacySettings = private,
            interceptionApi = interceptionApi,
            featuresConfigApi = internalFeaturesConfigApi,
        )

        val internalUserInteractionHandler = UserInteractionHandler(
            eventDispatcher = eventDispatcher,
        )

        // Setup the autofill session controller as a navigation listener
        if (autofillSessionController != null) {
            // Only a non-null autofill controller is added as a navigation listener, matching the
            // lifecycle registration above.
            browserNavigationApi.addNavigationListener(browserNavigationListener = autofillSessionController)
        }

        // Engine setup combines scripting, user interaction, interception, user agent and
        // navigation with a proxy controller created inline. useDocumentStartScriptFeature reaches
        // the graph only through that proxy factory call.
        val browserEngineSetup: EngineSetup = KlarnaEngineSetup(
            internalJavaScriptHandler,
            internalUserInteractionHandler,
            interceptionApi,
            internalUserAgentHandler,
            browserNavigationApi,
            KlarnaProxyControllerFactory.createProxyController(
                interceptionApi,
                browserNavigationApi,
                internalFeaturesConfigApi,
                context.applicationContext,
                browserScriptManagerApi,
                internalEngineRegistry,
                useDocumentStartScriptFeature,
            ),
        )

        // The engine manager ties setup, registry, provider, settings and session together. The
        // tabs manager, window request handler and view manager all depend on it.
        val internalEngineManager: EngineManager = KlarnaEngineManager(
            engineSetup = browserEngineSetup,
            engineRegistry = internalEngineRegistry,
            engineProvider = engineProvider,
            browserSettingsApi = internalBrowserSettings,
            klarnaBrowserSession = internalSession,
        )

        // Screenshots need the context and the registry.
        val internalScreenshotApi: KlarnaBrowserScreenshotApi =
            KlarnaBrowserScreenshotApi(
                context = context,
                engineRegistry = internalEngineRegistry,
            )

        val tabsManagerStorage = AndroidKeyValueStorage(context, StorageName.TABS)
        // Tabs persist through their own TABS storage and share the session, engine manager,
        // registry and state instance built above.
        val internalTabsManager = KlarnaTabsManager(
            browserSession = internalSession,
            engineManager = internalEngineManager,
            engineRegistry = internalEngineRegistry,
            tabsStorage = tabsManagerStorage,
            stateApi = browserStateApi,
        )

        // The window request handler is built after the engine manager because it takes that
        // manager as its first argument.
        val internalWindowRequestHandler = KlarnaWindowRequestHandler(
            internalEngineManager,
            internalEngineRegistry,
            eventDispatcher = eventDispatcher,
        )

        // The view manager takes the largest set of dependencies. It is the only place the tabs
        // manager and screenshot API are passed in this call, apart from the screenshot API also
        // being returned on the facade.
        val klarnaBrowserViewManager = KlarnaBrowserViewManager(
            context = context,
            navigationApi = browserNavigationApi,
            eventDispatcher = eventDispatcher,
            featuresConfigApi = internalFeaturesConfigApi,
            translations = translations,
            internalPageUriUtils = internalPageUriUtils,
            tabsManager = internalTabsManager,
            screenshotApi = internalScreenshotApi,
            navigationAnalyticsTracker = navigationAnalyticsTracker,
            browserSession = internalSession,
            hybridViewInterface = hybridViewInterface,
            windowRequestHandler = internalWindowRequestHandler,
            engineManager = internalEngineManager,
        )

        // Performance cookies share the engine provider's cookie manager. They have an effect only
        // once they are registered as a navigation listener below.
        val cookiePerformanceHandler = PerformanceCookies(
            featuresConfigApi = internalFeaturesConfigApi,
            cookieManager = engineProvider.cookieManager,
        )

        // The window request handler is registered in two places: with the engine provider for
        // window requests, and with navigation as a listener.
        engineProvider.setWindowRequestHandler(internalWindowRequestHandler)
        browserNavigationApi.addNavigationListener(internalWindowRequestHandler)
        // The listeners added here follow the autofill controller, if one was added, in
        // navigation's listener registrations.
        browserNavigationApi.addNavigationListener(cookiePerformanceHandler)
        // Sets the version cookie on the configured domains on each config change.
        KlarnaVersionCookies(
            featuresConfigApi = internalFeaturesConfigApi,
            appInfoUtil = appInfoUtil,
            cookieManager = engineProvider.cookieManager,
        )

        // Checkout support is configured with the shared config and registry plus two callbacks
        // built inline, both of which report through the event dispatcher.
        checkoutSupport.setup(
            internalFeaturesConfigApi,
            internalEngineRegistry,
            KlarnaCheckoutEventCallback(eventDispatcher, internalEngineRegistry),
            KlarnaCheckoutFullscreenEventCallback(eventDispatcher),
        )

        // BrowserDataApi is built inline from the engine provider's cookie manager, storage and
        // permission handler. The facade keeps only the components listed here, and the rest stay
        // reachable only through the objects that hold them.
        return KlarnaBrowserApi(
            eventDispatcher = eventDispatcher,
            browserData = BrowserDataApi(
                cookieManager = engineProvider.cookieManager,
                storage = engineProvider.storage,
                permissionHandler = engineProvider.permissionHandler,
            ),
            browserSession = internalSession,
            engineRegistry = internalEngineRegistry,
            navigationApi = browserNavigationApi,
            backgroundEngineApi = internalBackgroundEngineApi,
            scriptManagerApi = browserScriptManagerApi,
            javaScriptHandler = internalJavaScriptHandler,
            featuresConfigApi = internalFeaturesConfigApi,
            viewManager = klarnaBrowserViewManager,
            tokenProvider = internalJwtHandler,
            screenshotApi = internalScreenshotApi,
            nativeNetworking = browserNativeNetworking,
        )
    }
}
