/*
 * Holds the SDK's internal state and entry points. init builds the dependency graph from the
 * partner's app config and injects this object's fields. It then restarts the lifecycle observer
 * and launches the init request, whose models go to RoktLegacy. execute checks init state and the
 * current activity, then registers a state bag under a fresh id and fetches an experience.
 * Placement experiences are handed to RoktLegacy through a wrapped callback; layout experiences
 * post signal events, then open overlay or bottom sheet activities or fill placeholder widgets.
 * Environment and framework type are stored here, mirrored into RoktLegacy, and read by init, so
 * they take effect on the next init.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.raltetia.core.Result
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.ExperienceModel.LayoutExperienceModel
import com.raltetia.core.model.layout.ExperienceModel.PlacementExperienceModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.uicomponent.image.DataUriFetcher
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import com.raltetia.feature.marketing.BuildConfig
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyCallback
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.DaggerApplicationComponent
import com.raltetia.roktsdk.ui.bottomsheet.BottomSheetActivity
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

private const val API_BASE_URL_PROD = "https://mobile-api.sdkvendor.example"

private const val API_BASE_URL_STAGE = "https://mobile-api.stage.sdkvendor.example"

private const val API_BASE_URL_DEMO = "https://mobile-api-demo.sdkvendor.example"

internal class RoktInternalImplementation {

    /**
     * Reassigned on every init; initializeAppProvider unregisters the previous instance before
     * injection replaces it.
     */
    @Inject
    internal lateinit var activityLifeCycleObserver: ActivityLifeCycleObserver

    /**
     * Assigned only by initializeAppProvider, so anything reading it, including imageLoader, needs
     * a prior init call.
     */
    lateinit var appProvider: AppProvider
        private set

    @Inject
    internal lateinit var applicationScope: CoroutineScope

    @Inject
    internal lateinit var applicationStateRepository: ApplicationStateRepository

    @Inject
    lateinit var deviceConfigurationProvider: DeviceConfigurationProvider

    // -Dplacements.url=URL (a run's setting) points the SDK at a local placements API from the start
    private var environment: Rokt.Environment? = System.getProperty("placements.url")?.let { Rokt.Environment.Custom(it) }

    @Inject
    internal lateinit var initRequestHandler: InitRequestHandler

    @Inject
    @RoktDispatcher(niaDispatcher = RoktDispatchers.IO)
    internal lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    @RoktDispatcher(niaDispatcher = RoktDispatchers.MAIN)
    internal lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    internal lateinit var roktDiagnosticRepository: RoktDiagnosticRepository

    @Inject
    internal lateinit var roktEventRepository: RoktEventRepository

    @Inject
    internal lateinit var roktLayoutRepository: RoktLayoutRepository

    /**
     * Its isInitalised flag is written by InitRequestHandler and read through isSdkInitialised to
     * gate execute.
     */
    @Inject
    lateinit var roktSdkConfig: RoktSdkConfig

    /**
     * Built once, on first access, from the context of the appProvider current at that moment;
     * later inits replace appProvider but not this loader. It adds SVG decoding and a data URI
     * fetcher registered for Uri inputs.
     */
    internal val imageLoader: ImageLoader by lazy {
        ImageLoader(appProvider.context)
            .newBuilder()
            .components(
                ComponentRegistry.Builder()
                    .add(SvgDecoder.Factory())
                    .add(DataUriFetcher.Factory(), Uri::class.java)
                    .build(),
            )
            .build()
    }

    /**
     * Keeps a strong reference to each wrapper made by legacyExecute and legacyExecute2Step, one
     * entry per call.
     */
    internal val legacyCallbacks = mutableListOf<RoktLegacyCallback>()

    /**
     * Read by init to build PartnerAppConfig, so setFrameworkType must come before init to change
     * the reported type.
     */
    private var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android

    /**
     * Last id handed out by nextExecuteId, in epoch milliseconds.
     */
    private var lastExecuteTime = 0L

    @Synchronized
    private fun nextExecuteId(): String {
        // Ids strictly increase even within one millisecond or if the clock steps back. Example:
        // last 1000, clock 1000 gives 1001; clock 1000 again gives 1002; clock 1500 gives 1500.
        // Synchronized keeps concurrent callers from getting the same id.
        lastExecuteTime = maxOf(System.currentTimeMillis(), lastExecuteTime + 1)
        return lastExecuteTime.toString()
    }

    /**
     * Activity entry point: derives the application and package name from the activity, builds the
     * graph, starts the init request and records the activity for later execute calls.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) {
        val application = activity.application
        val appPackageName = activity.application.packageName
        // Converted to the lowercase string sent as PartnerAppConfig.frameworkType.
        val sdkFrameworkType = getFrameworkTypeString(frameworkType)

        initializeAppProvider(
            application = application,
            appConfig = PartnerAppConfig(
                clientPackageName = appPackageName,
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = sdkFrameworkType,
                mParticleSdkVersion = null,
                mParticleKitVersion = null,
                osVersion = Build.VERSION.RELEASE,
                roktSdkVersion = BuildConfig.VERSION_NAME,
                dcuiVersion = BuildConfig.DCUI_VERSION,
                deviceName = Utils.getDeviceName(),
            ),
            fontFilePathMap = fontFilePathMap,
        )

        // Each model the handler emits is passed to RoktLegacy.init on the main dispatcher. If the
        // request fails, the handler's catch ends the flow without emitting, so RoktLegacy.init is
        // not called and the config stays uninitialised.
        applicationScope.launch(mainDispatcher) {
            initRequestHandler.init(
                fontPostScriptNames = fontPostScriptNames,
                fontFilePathMap = fontFilePathMap,
            ).collect { initModel ->
                RoktLegacy.init(roktTagId, appVersion, activity, initModel)
            }
        }

        // A weak reference keeps the activity collectable; execute treats a cleared reference as a
        // failed init and unloads with INIT_FAILED.
        applicationStateRepository.currentActivity = WeakReference(activity)
    }

    /**
     * Application entry point: same sequence as the activity overload, but it does not set
     * currentActivity.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) {
        val appPackageName = application.packageName
        val sdkFrameworkType = getFrameworkTypeString(frameworkType)

        initializeAppProvider(
            application = application,
            appConfig = PartnerAppConfig(
                clientPackageName = appPackageName,
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = sdkFrameworkType,
                mParticleSdkVersion = null,
                mParticleKitVersion = null,
                osVersion = Build.VERSION.RELEASE,
                roktSdkVersion = BuildConfig.VERSION_NAME,
                dcuiVersion = BuildConfig.DCUI_VERSION,
                deviceName = Utils.getDeviceName(),
            ),
            fontFilePathMap = fontFilePathMap,
        )

        applicationScope.launch(mainDispatcher) {
            initRequestHandler.init(
                fontPostScriptNames = fontPostScriptNames,
                fontFilePathMap = fontFilePathMap,
            ).collect { initModel ->
                RoktLegacy.init(roktTagId, appVersion, application, initModel)
            }
        }
    }

    private fun initializeAppProvider(
        application: Application,
        appConfig: PartnerAppConfig,
        fontFilePathMap: Map<String, String>,
    ) {
        // The same common component feeds both the data component and the application component,
        // so both graphs share its context and font map.
        val commonProvider = DaggerCommonComponent.factory().create(
            context = application,
            fontFilePathMap = fontFilePathMap,
        )
        // The observer of an earlier init belongs to the old component, so it is unregistered
        // before inject replaces it.
        if (this::activityLifeCycleObserver.isInitialized) {
            activityLifeCycleObserver.stopObserving(application)
        }
        appProvider = DaggerApplicationComponent
            .builder()
            .commonProvider(commonProvider)
            .dataProvider(
                DaggerDataComponent
                    .factory()
                    .create(
                        commonProvider = commonProvider,
                        appConfig = appConfig,
                        baseUrl = getApiBaseUrl(),
                        header = getTestEnvironmentHeader(),
                    ),
            )
            .build()
            .apply { inject(this@RoktInternalImplementation) }
        // This must follow the inject call, because activityLifeCycleObserver is only assigned by
        // it; the observer of an earlier init was unregistered above.
        activityLifeCycleObserver.stopObserving(application)
        activityLifeCycleObserver.startObserving(application)
    }

    /**
     * Returns immediately; results arrive through callback. Without an event callback, placement
     * experiences take the one-step legacy path; with one, they take the two-step path.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
    ) {
        // isSdkInitialised is checked first, so before any init the uninjected
        // applicationStateRepository is never read. isInitalised turns true only after the init
        // response is mapped, so calls made while the request is pending also unload with
        // INIT_FAILED.
        if (isSdkInitialised().not() || applicationStateRepository.currentActivity.get() == null) {
            callback.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            return
        }

        // Created only after the checks pass, so rejected calls consume no id.
        val executeId = nextExecuteId()

        // Stored before the fetch so that collect can find the bag by id, write its end timestamp
        // and read both timestamps back; null attributes are stored as an empty map.
        applicationStateRepository.addExecuteStateBag(
            id = executeId,
            viewName = viewName,
            attributes = attributes.orEmpty(),
            callback = callback,
            placeholders = placeholders,
            eventCallback = eventCallback,
        )

        // The fetch flow is caught upstream: any error from getExperience is routed to
        // legacyExecute as Result.Error with no placeholders, leaving the unload to RoktLegacy.
        // Exceptions thrown inside collect are not covered by that catch.
        applicationScope.launch(mainDispatcher) {
            roktLayoutRepository
                .getExperience(
                    viewName = viewName,
                    attributes = attributes,
                    colorMode = deviceConfigurationProvider.getColorMode(),
                )
                .catch {
                    // Handle Exceptions with exception callback
                    legacyExecute(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        placeholders = null,
                        experienceModel = Result.Error(it),
                    )
                }
                .onStart {
                    // onStart is downstream of catch, so the loading indicator is requested before
                    // the fetch begins, including fetches that later fail.
                    callback.onShouldShowLoadingIndicator()
                }
                .collect { experienceModel ->
                    updateEventEndTimestamp(executeId)

                    // Read after updateEventEndTimestamp has set the end time; both values are
                    // null if no bag exists for this id.
                    val eventStart = applicationStateRepository.getExecuteStateBag(executeId)?.eventStartTimestamp
                    val eventEnd = applicationStateRepository.getExecuteStateBag(executeId)?.eventEndTimeStamp

                    when (experienceModel) {
                        is PlacementExperienceModel -> {
                            // Each partner typeface is wrapped in a new weak reference to its
                            // current value; a reference already cleared becomes a reference to
                            // null.
                            val wrappedPlacementExperienceModel = WrappedPlacementExperienceModel(
                                placementExperienceModel = experienceModel,
                                signalLoadStartTimestamp = eventStart,
                                signalLoadCompleteTimestamp = eventEnd,
                                fontTypefaces = fontTypefaces?.mapValues { WeakReference<Typeface?>(it.value.get()) },
                            )
                            // Registers each live placeholder with addView(initRun = true) before
                            // handing the legacy widgets to RoktLegacy.
                            val placeholderSelectors = transformWidgets(placeholders)

                            // execute2Step always passes a non-null event callback, so only plain
                            // execute calls take the one-step branch.
                            if (eventCallback == null) {
                                legacyExecute(
                                    viewName = viewName,
                                    attributes = attributes,
                                    callback = callback,
                                    placeholders = placeholderSelectors,
                                    experienceModel = Result.Success(
                                        wrappedPlacementExperienceModel,
                                    ),
                                )
                            } else {
                                legacyExecute2Step(
                                    viewName = viewName,
                                    attributes = attributes,
                                    callback = callback,
                                    placeholders = placeholderSelectors,
                                    roktEventCallback = eventCallback,
                                    experienceModel = Result.Success(
                                        wrappedPlacementExperienceModel,
                                    ),
                                )
                            }
                        }

                        is LayoutExperienceModel -> {
                            // The layout path hides the loading indicator itself; the placement
                            // path does not call it here and leaves that to RoktLegacy through the
                            // wrapped callback.
                            callback.onShouldHideLoadingIndicator()
                            val sessionId = experienceModel.sessionId
                            val instanceGuid = experienceModel.placementContext.pageInstanceGuid
                            val token = experienceModel.placementContext.token
                            // Posts the three signals in order, all tied to the page instance guid
                            // and token: Initialize and LoadStart with the start timestamp, then
                            // LoadComplete with the end timestamp.
                            roktEventRepository.postEvent(
                                eventType = EventTypeModel.SignalInitialize,
                                sessionId = sessionId,
                                parentGuid = instanceGuid,
                                sessionToken = token,
                                timeStamp = eventStart,
                            )
                            roktEventRepository.postEvent(
                                eventType = EventTypeModel.SignalLoadStart,
                                sessionId = sessionId,
                                parentGuid = instanceGuid,
                                sessionToken = token,
                                timeStamp = eventStart,
                            )
                            roktEventRepository.postEvent(
                                eventType = EventTypeModel.SignalLoadComplete,
                                sessionId = sessionId,
                                parentGuid = instanceGuid,
                                sessionToken = token,
                                timeStamp = eventEnd,
                            )

                            // Handed to the overlay and bottom sheet activities started by
                            // handlePlugins.
                            val partnerDataInfo = PartnerDataInfo(
                                executeId = executeId,
                                viewName = viewName,
                                attributes = attributes,
                            )

                            // Only a non-null map replaces the stored partner typefaces; otherwise
                            // the previous map stays. The original weak references are stored
                            // here, unlike the rewrapped map on the placement path.
                            fontTypefaces?.let {
                                appProvider.fontFamilyStore.partnerTypefaceMap = it
                            }

                            // Any exception from plugin handling is turned into Result.Error and
                            // sent through legacyExecute without placeholders.
                            try {
                                handlePlugins(
                                    plugins = experienceModel.plugins,
                                    sessionId = sessionId,
                                    executeId = executeId,
                                    partnerDataInfo = partnerDataInfo,
                                    placeholders = placeholders,
                                    callback = callback,
                                )
                            } catch (e: Exception) {
                                legacyExecute(
                                    viewName = viewName,
                                    attributes = attributes,
                                    callback = callback,
                                    placeholders = null,
                                    experienceModel = Result.Error(e),
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Handles every plugin in list order: it posts a LoadStart signal for the plugin's own guid
     * and token, then routes the plugin by its outer layout. onUnload can fire once per missing
     * placeholder, even after earlier plugins were shown. Example: an overlay plugin plus an
     * embedded plugin whose selector has no placeholder starts the overlay activity, then reports
     * UNKNOWN_PLACEHOLDER.
     */
    internal suspend fun handlePlugins(
        plugins: List<PluginModel>,
        sessionId: String,
        executeId: String,
        partnerDataInfo: PartnerDataInfo,
        placeholders: Map<String, WeakReference<Widget>>?,
        callback: RoktCallback,
    ) {
        // With no plugins there is nothing to show: NO_WIDGET is the outcome.
        if (plugins.isEmpty()) {
            // Returns before any signal event is posted.
            callback.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            return
        }

        plugins.forEach { plugin ->
            roktEventRepository.postEvent(
                eventType = EventTypeModel.SignalLoadStart,
                sessionId = sessionId,
                parentGuid = plugin.instanceGuid,
                sessionToken = plugin.token,
            )

            // The UI model of the outer layout chooses the route: overlay and bottom sheet layouts
            // open their own activity, and any other layout is embedded in a placeholder.
            when (plugin.outerLayoutSchema.layout.toUiModel()) {
                is OverlayUiModel -> {
                    // If the activity has been collected, no activity is started and no unload is
                    // reported.
                    applicationStateRepository.currentActivity.get()?.let { activity ->
                        OverlayActivity.startActivity(
                            activity = activity,
                            partnerDataInfo = partnerDataInfo,
                            pluginId = plugin.id,
                            executeId = executeId,
                        )
                    }
                }

                is BottomSheetUiModel -> {
                    applicationStateRepository.currentActivity.get()?.let { activity ->
                        BottomSheetActivity.startActivity(
                            activity = activity,
                            partnerDataInfo = partnerDataInfo,
                            pluginId = plugin.id,
                            executeId = executeId,
                        )
                    }
                }

                else -> {
                    // The lookup key is the plugin's targetElementSelector; a placeholder whose
                    // widget has been collected counts as missing.
                    val widget = placeholders?.get(plugin.targetElementSelector)?.get()
                    if (widget == null) {
                        callback.onUnload(Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)

                        roktDiagnosticRepository.postDiagnostics(
                            message = DiagnosticErrorTypeModel.EXECUTE,
                            callStack = "No matching embedded placeholder",
                            sessionId = sessionId,
                        )
                        // Acts as a continue: the remaining plugins are still handled.
                        return@forEach
                    } else {
                        // initRun is false here, while transformWidgets passes true for the
                        // placement path.
                        widget.addView(
                            initRun = false,
                            viewName = partnerDataInfo.viewName,
                            layoutId = plugin.id,
                            executeId = executeId,
                        )
                    }
                }
            }
        }
    }

    /**
     * Converts placeholders to legacy widgets, registering each live widget with addView(initRun =
     * true) and skipping cleared references. It returns null instead of an empty map. Example: {a:
     * live, b: cleared} gives {a: weak ref to a's legacy widget}; null input or all cleared gives
     * null.
     */
    internal fun transformWidgets(placeholders: Map<String, WeakReference<Widget>>?): Map<String, WeakReference<WidgetLegacy>>? {
        val placeholderSelectors = mutableMapOf<String, WeakReference<WidgetLegacy>>()

        placeholders?.forEach { (key, value) ->
            value.get()?.let { widget ->
                widget.addView(initRun = true)
                placeholderSelectors[key] = WeakReference(widget.getWidget())
            }
        }

        return if (placeholderSelectors.isEmpty()) null else placeholderSelectors
    }

    /**
     * Runs in the caller's context, without the dispatcher switch that legacyExecute2Step makes;
     * every call adds one wrapper to legacyCallbacks.
     */
    internal fun legacyExecute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<WrappedPlacementExperienceModel>,
    ) {
        val legacyCallback = convertToLegacyCallback(callback)
        legacyCallbacks.add(legacyCallback)
        RoktLegacy.execute(
            viewName = viewName,
            attributes = attributes,
            callback = legacyCallback,
            placeholders = placeholders,
            experienceModel = experienceModel,
        )
    }

    /**
     * Every execute2Step overload ends here. The non-null event callback makes execute choose
     * legacyExecute2Step for placement experiences.
     */
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
    ) {
        // No need to call legacy 2step since that's done in execute
        execute(
            viewName = viewName,
            attributes = attributes,
            callback = callback,
            placeholders = placeholders,
            eventCallback = roktEventCallback,
            fontTypefaces = fontTypefaces,
        )
    }

    /**
     * Stores the environment for the next initializeAppProvider and mirrors it into RoktLegacy at
     * once; the current data component keeps the base URL and header it was built with.
     */
    internal fun setEnvironment(environment: Rokt.Environment) {
        this.environment = environment

        val legacyEnvironment = when (environment) {
            is Rokt.Environment.Prod -> RoktLegacy.Environment.Prod
            is Rokt.Environment.Custom -> RoktLegacy.Environment.Custom(environment.url)
            Rokt.Environment.Stage -> RoktLegacy.Environment.Stage
            // Both test variants map to the single legacy Test environment.
            Rokt.Environment.Test,
            Rokt.Environment.TestDcui,
            -> RoktLegacy.Environment.Test

            Rokt.Environment.ProdDemo -> RoktLegacy.Environment.ProdDemo
        }

        RoktLegacy.setEnvironment(legacyEnvironment)
    }

    /**
     * Null when neither setEnvironment nor the placements.url property has set one.
     */
    internal fun getEnvironment() = environment

    internal fun close() {
        applicationStateRepository.closeOverlays()
    }

    /**
     * Adapts the public callback to the legacy interface; unload reasons are matched by their enum
     * name through Rokt.UnloadReasons.from.
     */
    internal fun convertToLegacyCallback(callback: RoktCallback): RoktLegacyCallback {
        return object : RoktLegacyCallback {
            override fun onLoad() {
                callback.onLoad()
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
                callback.onUnload(Rokt.UnloadReasons.from(reason.name))
            }

            override fun onShouldShowLoadingIndicator() {
                callback.onShouldShowLoadingIndicator()
            }

            override fun onShouldHideLoadingIndicator() {
                callback.onShouldHideLoadingIndicator()
            }
        }
    }

    /**
     * Switches to the main dispatcher before calling RoktLegacy.execute2Step and adapts the public
     * event callback to the legacy one.
     */
    internal suspend fun legacyExecute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: RoktEventCallback,
        experienceModel: Result<WrappedPlacementExperienceModel>,
    ) {
        withContext(mainDispatcher) {
            val legacyCallback = convertToLegacyCallback(callback)
            legacyCallbacks.add(legacyCallback)
            RoktLegacy.execute2Step(
                viewName = viewName,
                attributes = attributes,
                callback = legacyCallback,
                placeholders = placeholders,
                roktEventCallback = object : RoktLegacy.RoktLegacyEventCallback {
                    // Event types are matched by name. The handler passed on forwards
                    // setFulfillmentAttributes to the legacy handler through a function reference.
                    override fun onEvent(eventType: RoktLegacy.RoktLegacyEventType, roktEventHandler: RoktLegacy.RoktLegacyEventHandler) {
                        roktEventCallback.onEvent(
                            Rokt.RoktEventType.valueOf(eventType.name),
                            Rokt.RoktEventHandler(roktEventHandler::setFulfillmentAttributes),
                        )
                    }
                },
                experienceModel = experienceModel,
            )
        }
    }

    /**
     * Called only while the graph is being built. An unset environment resolves to the same base
     * as Prod, and Custom uses its own url.
     */
    private fun getApiBaseUrl(): String {
        return when (val environment = environment) {
            is Rokt.Environment.Prod -> "https://mobile-api.raltetia.com"
            Rokt.Environment.Stage -> "https://mobile-api.stage.raltetia.com"
            Rokt.Environment.Test,
            Rokt.Environment.TestDcui,
            -> ""

            is Rokt.Environment.Custom -> environment.url
            null -> "https://mobile-api.raltetia.com"
            Rokt.Environment.ProdDemo -> "https://mobile-api-demo.raltetia.com"
        }
    }

    /**
     * Header used for the data component: "layouts" for TestDcui or an unset environment,
     * "placements" for every other value, including a Custom environment from placements.url.
     */
    private fun getTestEnvironmentHeader(): String {
        return when (this.environment) {
            Rokt.Environment.TestDcui,
            null,
            -> "layouts"

            else -> "placements"
        }
    }

    /**
     * Does nothing when no state bag exists for the id.
     */
    internal fun updateEventEndTimestamp(executeId: String) {
        applicationStateRepository.getExecuteStateBag(executeId)?.let { stateBag ->
            stateBag.eventEndTimeStamp = System.currentTimeMillis()
        }
    }

    @Suppress("UnusedPrivateMember")
    private fun updateEventStartTimestamp(executeId: String, timestamp: Long) {
        applicationStateRepository.getExecuteStateBag(executeId)?.let { stateBag ->
            stateBag.eventStartTimestamp = timestamp
        }
    }

    /**
     * The lateinit check comes first, so calling this before init returns false instead of
     * throwing.
     */
    private fun isSdkInitialised() = this::roktSdkConfig.isInitialized && roktSdkConfig.isInitalised

    /**
     * Strings sent as the framework type in PartnerAppConfig; ReactNative keeps camel case.
     */
    private fun getFrameworkTypeString(frameworkTypeValue: Rokt.SdkFrameworkType) = when (frameworkTypeValue) {
        Rokt.SdkFrameworkType.Android -> "android"
        Rokt.SdkFrameworkType.Cordova -> "cordova"
        Rokt.SdkFrameworkType.Flutter -> "flutter"
        Rokt.SdkFrameworkType.ReactNative -> "reactNative"
    }

    /**
     * Mirrored into RoktLegacy at once, but PartnerAppConfig picks up the new value only on the
     * next init.
     */
    fun setFrameworkType(frameworkType: Rokt.SdkFrameworkType) {
        this.frameworkType = frameworkType
        val legacySdkFrameworkType = when (frameworkType) {
            Rokt.SdkFrameworkType.Android -> RoktLegacy.SdkFrameworkType.Android
            Rokt.SdkFrameworkType.Cordova -> RoktLegacy.SdkFrameworkType.Cordova
            Rokt.SdkFrameworkType.Flutter -> RoktLegacy.SdkFrameworkType.Flutter
            Rokt.SdkFrameworkType.ReactNative -> RoktLegacy.SdkFrameworkType.ReactNative
        }
        RoktLegacy.setFrameworkType(legacySdkFrameworkType)
    }

    /**
     * This overload and the two below fill the missing arguments with null and delegate to the
     * full execute2Step.
     */
    fun execute2Step(viewName: String, callback: RoktCallback, roktEventCallback: RoktEventCallback) {
        execute2Step(
            viewName = viewName,
            attributes = null,
            callback = callback,
            placeholders = null,
            roktEventCallback = roktEventCallback,
            fontTypefaces = null,
        )
    }

    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback,
        roktEventCallback: RoktEventCallback,
    ) {
        execute2Step(
            viewName = viewName,
            attributes = attributes,
            callback = callback,
            placeholders = null,
            roktEventCallback = roktEventCallback,
            fontTypefaces = null,
        )
    }

    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>?,
        roktEventCallback: RoktEventCallback,
    ) {
        execute2Step(
            viewName = viewName,
            attributes = attributes,
            callback = callback,
            placeholders = placeholders,
            roktEventCallback = roktEventCallback,
            fontTypefaces = null,
        )
    }
}
