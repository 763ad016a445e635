/*
 * Drives one placement's view. It loads a layout experience, picks the plugin meant for this view,
 * and publishes that plugin's UI model together with a ComponentState (current offer index, slot
 * count, breakpoints, viewable items) as the success state. handleEvents is the single entry point
 * for UI events: it moves the offer index, posts impression, activation, dismissal and attribute
 * events through the event repository, and records time on site around opened URLs. It also emits
 * effects such as ClosePlacement or URL openings, which handleEffect carries out in the hosting
 * activity. layoutModel, plugin, uiModel and breakpoint are lateinit, so LoadLayoutExperience or
 * LoadSavedLayout must succeed before any offer or signal event arrives. Overlay and bottom-sheet
 * layouts register as closable references when loaded and unregister on unload.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.di.PluginId
import com.raltetia.core.di.SdkScoped
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.ExperienceModel.LayoutExperienceModel
import com.raltetia.core.model.placement.toEventType
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.ui.LinkTarget
import com.raltetia.core.uimodel.ActionUiModel
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OverlayUiModel
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.core.uimodel.getViewableItems
import com.raltetia.core.uimodel.toSignalTypeModel
import com.raltetia.core.utilities.FontFamilyStore
import com.raltetia.core.utilities.LifecycleHandler
import com.raltetia.core.utilities.RoktLifeCycleObserver
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.SdkViewState
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.utilities.findActivity
import com.raltetia.core.utilities.openUrl
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Each instance is built by injection. pluginId selects which plugin of a saved experience this
 * instance restores, and the optional event callback receives FirstPositiveEngagement.
 * Implementing LayoutCloseHandler is what lets this instance be added to the application state
 * repository as a closable reference.
 */
@Suppress("LongParameterList", "TooManyFunctions")
@SdkScoped
internal class RoktViewModel @Inject constructor(
    private val roktLayoutRepository: RoktLayoutRepository,
    private val eventRepository: RoktEventRepository,
    private val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val roktSdkConfig: RoktSdkConfig,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    @PluginId val pluginId: String,
    val fontFamilyStore: FontFamilyStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val lifeCycleObserver: RoktLifeCycleObserver,
) : BaseViewModel<Event, SdkViewState, Effect>(),
    LayoutCloseHandler {
    /**
     * Set from every LayoutExperienceModel result. Its sessionId, token and placementContext feed
     * every posted event. Reading it before a load throws, which is why handleError and
     * sendAttributes check isInitialized first.
     */
    lateinit var layoutModel: LayoutExperienceModel
    /**
     * The UI model of the plugin chosen for this view. Whether it is an OverlayUiModel or a
     * BottomSheetUiModel decides the dismissal reason when offers run out, and whether the
     * instance registers as closable.
     */
    lateinit var uiModel: UiModel
    /**
     * The plugin chosen for this view. slots.size is the offer count that bounds currentOffer, and
     * instanceGuid and token identify placement-level events.
     */
    lateinit var plugin: PluginModel
    /**
     * Index of the first visible slot. It starts at 0, is overwritten by offer-loaded events and
     * is incremented on NoMoreOffers, so it can reach slots.size.
     */
    var currentOffer = 0
    /**
     * Breakpoint values in the order transformBreakpoints returns them. They are passed unchanged
     * into every ComponentState.
     */
    lateinit var breakpoint: List<Int>
    /**
     * Offers shown at once per breakpoint. It defaults to a single entry of 1 and is replaced only
     * when the UI model has a distribution model with viewable items.
     */
    var viewableItems: List<Int> = listOf(1)

    /**
     * Dismissal initiator values sent under KEY_INITIATOR, key names for the custom entries on the
     * placement impression, and NEXT_OFFER, the default step of one slot.
     */
    companion object {
        private const val COLLAPSED = "COLLAPSED"
        private const val DISMISSED = "DISMISSED"
        private const val CLOSE_BUTTON = "CLOSE_BUTTON"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val NO_MORE_OFFERS_TO_SHOW = "NO_MORE_OFFERS_TO_SHOW"
        private const val KEY_PAGE_SIGNAL_LOAD_START = "pageSignalLoadStart"
        private const val KEY_PAGE_SIGNAL_LOAD_COMPLETE = "pageSignalLoadComplete"
        private const val KEY_PAGE_RENDER_ENGINE = "pageRenderEngine"
        private const val KEY_INITIATOR = "initiator"
        private const val LAYOUTS_RENDER_ENGINE = "Layouts"
        private const val NEXT_OFFER = 1
    }

    /**
     * Holds whatever was last opened: a URL string from UrlSelection or a ResponseOptionUiModel
     * from a response button. Only the ResponseOptionUiModel case records time-on-site end or
     * defers the advance to the next offer.
     */
    private val currentSession = AtomicReference<Any>()
    /**
     * Hands sendAttributes to the event callback, so the partner side can send attributes back for
     * the current session.
     */
    private val roktEventHandler = Rokt.RoktEventHandler(::sendAttributes)
    /**
     * Guards FirstPositiveEngagement so it fires at most once per instance.
     */
    private var didSendFirstPositiveEvent = false
    /**
     * Guards the load callback so onLoad fires at most once, however many LayoutLoaded events
     * arrive.
     */
    private var isLoadEventSent = false
    /**
     * Guards sendUnload, which runs from both LayoutUnLoaded and onCleared.
     */
    private var isUnloadSent = false

    /**
     * Runs on every NextOfferLoaded but notifies only the first time. The flag is set even when no
     * callback was supplied, so a callback that appears later is never told.
     */
    private val onPositiveEventHandler = {
        if (!didSendFirstPositiveEvent) {
            roktEventCallback?.onEvent(Rokt.RoktEventType.FirstPositiveEngagement, roktEventHandler)
            didSendFirstPositiveEvent = true
        }
    }

    /**
     * Rebuilds state for the plugin whose id equals pluginId from the saved placement. The work
     * runs inside safeLaunch, so the method returns before the result arrives. If the result is
     * not a LayoutExperienceModel, or no plugin id matches, no state is published and uiModel,
     * plugin and breakpoint stay unset.
     */
    private fun getSavedPlacement(isDarkModeEnabled: Boolean) {
        safeLaunch {
            call(
                roktLayoutRepository.getSavedPlacement(),
            ) { experienceModel ->
                if (experienceModel is LayoutExperienceModel) {
                    layoutModel = experienceModel
                    // Restore the plugin this view model was opened for
                    experienceModel.plugins.find { it.id == pluginId }?.let { pluginModel ->
                        uiModel = pluginModel.outerLayoutSchema.layout.toUiModel(isDarkModeEnabled)
                        plugin = pluginModel
                        // Breakpoints are taken from the plugin's own outer layout, not from the
                        // experience.
                        breakpoint = plugin.outerLayoutSchema.layout.breakpoints.transformBreakpoints().values.toList()
                        // The elvis keeps the previous list, initially [1], when the layout has no
                        // distribution model.
                        viewableItems = uiModel.getDistributionUiModel()?.viewableItems ?: viewableItems
                        // Example: currentOffer 0 with 3 slots produces ComponentState(0, 3,
                        // breakpoint, viewableItems), so the view starts on the first slot.
                        val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                        setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, pluginModel.id))
                    }
                }
            }
        }
    }

    /**
     * Single dispatcher for UI events. Most branches read plugin, uiModel or layoutModel, so they
     * assume a layout was loaded first.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override suspend fun handleEvents(event: Event) {
        when (event) {
            is Event.NextOfferLoaded -> {
                // currentOffer is stored before the bounds check, so an out-of-range index is kept
                // even though the placement then closes.
                currentOffer = event.offerId
                onPositiveEventHandler.invoke()
                // The offer is shown only when its whole visible window fits. With 3 slots:
                // offerId 2 and viewableItems 1 gives 2+1<=3, so slot 2 is shown and impressed.
                // offerId 3 gives 4>3, and a negative offerId also fails, so both dismiss.
                if (event.offerId + event.viewableItems <= plugin.slots.size && event.offerId >= 0) {
                    val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                    setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
                    sendNextOfferLoadedImpression(event.offerId)
                } else {
                    // Overlays and bottom sheets report NO_MORE_OFFERS_TO_SHOW, while embedded
                    // layouts report COLLAPSED.
                    if (uiModel is OverlayUiModel || uiModel is BottomSheetUiModel) {
                        sendDismissEvent(NO_MORE_OFFERS_TO_SHOW)
                    } else {
                        sendDismissEvent(COLLAPSED)
                    }
                    // State is still published, with the out-of-range index, before the close
                    // effect is emitted.
                    val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                    setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
                    setEffect { Effect.ClosePlacement }
                }
            }
            is Event.OfferLoaded -> {
                // No bounds check here. sendNextOfferLoadedImpression indexes slots from offerId
                // through offerId+viewableItems-1, so the caller must keep that window inside
                // plugin.slots.
                currentOffer = event.offerId
                val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
                sendNextOfferLoadedImpression(event.offerId, event.viewableItems)
            }
            is Event.UrlSelection -> {
                handleUrlSelection(event)
            }
            is Event.LoadLayoutExperience -> loadLayoutExperience(event.currentLocation, event.isDarkModeEnabled)
            is Event.CloseSelection -> {
                // CloseSelection and DismissSelection differ only in the initiator value sent with
                // the dismissal.
                sendDismissEvent(CLOSE_BUTTON)
                setEffect { Effect.ClosePlacement }
            }
            is Event.DismissSelection -> {
                sendDismissEvent(DISMISSED)
                setEffect { Effect.ClosePlacement }
            }
            is Event.NoMoreOffers -> {
                // The dismissal is posted before currentOffer moves one past the last shown offer.
                // State is then published and the placement closed.
                sendDismissEvent(NO_MORE_OFFERS_TO_SHOW)
                currentOffer += NEXT_OFFER
                val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
                setEffect { Effect.ClosePlacement }
            }
            is Event.FirstOfferLoaded -> sendFirstOfferLoadedImpression()
            is Event.FirstUserInteraction -> sendFirstUserInteraction()
            is Event.LayoutLoaded -> {
                // onLoad goes to the execute callback once per instance, whatever the layout type.
                if (!isLoadEventSent) {
                    getEventsCallback()?.onLoad()
                    isLoadEventSent = true
                }
                // Embedded layouts stop here. Only overlays and bottom sheets become closable
                // references, and sendUnload later removes them.
                if (uiModel !is BottomSheetUiModel && uiModel !is OverlayUiModel) return
                applicationStateRepository.addClosableReference(this)
            }
            is Event.LayoutUnLoaded -> sendUnload()

            is Event.UiException -> roktDiagnosticRepository.postDiagnostics(
                DiagnosticErrorTypeModel.VIEW,
                Utils.toDiagnosticsString(event.throwable),
                SeverityModel.WARNING,
                layoutModel.sessionId,
            )

            is Event.LoadSavedLayout -> getSavedPlacement(event.isDarkModeEnabled)
            is Event.CaptureAttributes -> sendAttributes(event.attributes)
            is Event.ResponseButtonSelected -> handleResponseSelection(event)

            is Event.CustomTabClosed ->
                when (val response = currentSession.get()) {
                    is ResponseOptionUiModel ->
                        roktSignalTimeOnSiteRepository.recordTimeOnSiteEndTime(
                            response.instanceGuid,
                            false,
                        )
                    else -> {}
                }.also {
                    // The session is cleared whether or not time on site was recorded. A requested
                    // advance re-enters handleEvents with a null breakpoint index, so it moves by
                    // one slot.
                    currentSession.set(null)
                    if (event.moveToNextOffer) {
                        setEvent(Event.NavigateToNextOffers(null))
                    }
                }

            is Event.UrlOpenedSuccessfully -> {
                // Only response-option sessions can advance after an external open. A plain URL
                // string from UrlSelection falls into the empty branch.
                when (val response = currentSession.get()) {
                    is ResponseOptionUiModel -> {
                        if (event.moveToNextOffer) {
                            // The advance is not done now. It is deferred to this handler's resume
                            // callback, registered with the lifecycle observer.
                            lifeCycleObserver.observe(
                                handler = object : LifecycleHandler {
                                    override fun resume() {
                                        // Moves by one slot because the breakpoint index is null.
                                        setEvent(Event.NavigateToNextOffers(null))
                                    }
                                },
                            )
                        }
                    }
                    else -> {}
                }
            }

            is Event.UrlError ->
                roktDiagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.URL,
                    Utils.toDiagnosticsString(event.throwable),
                    SeverityModel.ERROR,
                    layoutModel.sessionId,
                )

            is Event.NavigateToNextOffers -> {
                // The shift comes from getViewableItems for the given breakpoint index, or is 1
                // when no index is given.
                val viewActionToShift = event.breakpointIndex?.let {
                    getViewableItems(
                        it,
                        viewableItems,
                    )
                } ?: NEXT_OFFER
                // Only the published state moves; currentOffer itself is unchanged until an
                // offer-loaded event reports the new index. Example: currentOffer 2 with a null
                // index publishes offer 3.
                val sdkState = ComponentState(currentOffer + viewActionToShift, plugin.slots.size, breakpoint, viewableItems)
                setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
            }

            is Event.NavigateToPreviousOffers -> {
                // Does nothing when already on the first offer. Example: currentOffer 3 with a
                // shift of 2 publishes offer 1, again without changing currentOffer.
                if (currentOffer > 0) {
                    val viewActionToShift = event.breakpointIndex?.let {
                        getViewableItems(
                            it,
                            viewableItems,
                        )
                    } ?: NEXT_OFFER
                    val sdkState = ComponentState(currentOffer - viewActionToShift, plugin.slots.size, breakpoint, viewableItems)
                    setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, plugin.id))
                }
            }
            // Handled by the marketing offer screen's own view model
            is Event.OfferVisibilityChanged, is Event.ResponseSelectionSuccess -> Unit
        }
    }

    /**
     * Runs the base handling first, then posts an ERROR diagnostic. The session id is null when
     * the failure happens before any layout loaded.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        // The diagnostic post runs inside safeLaunchWithCatch rather than safeLaunch.
        safeLaunchWithCatch {
            roktDiagnosticRepository.postDiagnostics(
                DiagnosticErrorTypeModel.ERROR,
                Utils.toDiagnosticsString(exception),
                SeverityModel.ERROR,
                if (::layoutModel.isInitialized) {
                    layoutModel.sessionId
                } else {
                    null
                },
            )
        }
    }

    /**
     * Entry point used through LayoutCloseHandler. It posts a PARTNER_TRIGGERED dismissal, then
     * closes the placement inside safeLaunch.
     */
    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            setEffect {
                Effect.ClosePlacement
            }
        }
    }

    private fun handleUrlSelection(event: Event.UrlSelection) {
        // Stores the URL string rather than a response, so CustomTabClosed records no time on site
        // for it and UrlOpenedSuccessfully does not advance.
        currentSession.set(event.url)
        when (event.linkTarget) {
            LinkTarget.Internal -> setEffect { Effect.OpenUrlInternal(event.url) }
            LinkTarget.External -> setEffect { Effect.OpenUrlExternal(event.url) }
            LinkTarget.Passthrough -> {
                throw NotImplementedError()
            }
        }
    }

    /**
     * Fetches the experience for the partner's view and attributes, then opens overlay and
     * bottom-sheet plugins in their own layouts and binds the embedded plugin whose selector
     * equals currentLocation.
     */
    @Suppress("NestedBlockDepth")
    private suspend fun loadLayoutExperience(currentLocation: String, isDarkModeEnabled: Boolean) {
        // Without SDK initialisation there is no fetch: the partner is told to hide the loading
        // indicator and unloads with INIT_FAILED.
        if (!roktSdkConfig.isInitalised) {
            setEffect { Effect.HideProgressIndicator }
            setEffect { Effect.Unload(Rokt.UnloadReasons.INIT_FAILED) }
            return
        }
        // The color mode comes from the device configuration, while isDarkModeEnabled only affects
        // how UI models are built.
        call(
            roktLayoutRepository.getExperience(
                partnerInfo.viewName,
                partnerInfo.attributes,
                deviceConfigurationProvider.getColorMode(),
            ),
        ) { experienceModel ->
            setEffect {
                // The indicator is hidden for every result, before its type is checked.
                Effect.HideProgressIndicator
            }
            if (experienceModel is LayoutExperienceModel) {
                layoutModel = experienceModel
                // With no plugins, NO_OFFERS is reported and the loop below does nothing.
                if (experienceModel.plugins.isEmpty()) {
                    setEffect { Effect.Unload(Rokt.UnloadReasons.NO_OFFERS) }
                }
                // Each plugin is checked in order. If several embedded plugins match
                // currentLocation, the last one overwrites uiModel, plugin and state.
                experienceModel.plugins.forEach { pluginModel ->
                    val pluginUiModel = pluginModel.outerLayoutSchema.layout.toUiModel(isDarkModeEnabled)
                    when {
                        pluginUiModel is OverlayUiModel -> {
                            // Overlay and bottom-sheet plugins are opened whatever currentLocation
                            // is, passing the plugin id and partner info with the current
                            // activity.
                            setEffect { Effect.OpenOverlayLayout(applicationStateRepository.currentActivity, partnerInfo, pluginModel.id) }
                        }
                        pluginUiModel is BottomSheetUiModel -> {
                            setEffect { Effect.OpenBottomSheetLayout(applicationStateRepository.currentActivity, partnerInfo, pluginModel.id) }
                        }
                        currentLocation == pluginModel.targetElementSelector -> {
                            uiModel = pluginModel.outerLayoutSchema.layout.toUiModel(isDarkModeEnabled)
                            plugin = pluginModel
                            breakpoint = plugin.outerLayoutSchema.layout.breakpoints.transformBreakpoints().values.toList()
                            viewableItems = uiModel.getDistributionUiModel()?.viewableItems ?: viewableItems
                            val sdkState = ComponentState(currentOffer, plugin.slots.size, breakpoint, viewableItems)
                            setSuccessState(RoktSdkContract.SdkViewState(uiModel, sdkState, pluginModel.id))
                        }
                        else -> {} // Plugin not for this placeholder
                    }
                }
            }
        }
    }

    /**
     * Non-ResponseOptionUiModel responses are ignored. A URL action with a non-empty url opens the
     * URL, records time-on-site start and posts the response's signal. CaptureOnly posts the
     * signal and may advance. Any other action does nothing.
     */
    private suspend fun handleResponseSelection(event: Event.ResponseButtonSelected) {
        val response = event.response as? ResponseOptionUiModel ?: return

        if (response.action == ActionUiModel.Url && !response.url.isNullOrEmpty()) {
            // Storing the response lets CustomTabClosed record the end time and lets
            // UrlOpenedSuccessfully defer the advance.
            currentSession.set(response)
            when (event.linkTarget) {
                LinkTarget.Internal -> setEffect { Effect.OpenUrlInternal(response.url.orEmpty()) }
                LinkTarget.External -> setEffect { Effect.OpenUrlExternal(response.url.orEmpty()) }
                LinkTarget.Passthrough -> {
                    throw NotImplementedError()
                }
            }

            // The open effect is emitted first, then the start time is recorded. isExternalBrowser
            // is true only for LinkTarget.External.
            roktSignalTimeOnSiteRepository.recordTimeOnSiteStartTime(
                layoutModel.sessionId,
                parentGuid = response.instanceGuid,
                token = response.token,
                pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid,
                isExternalBrowser = event.linkTarget == LinkTarget.External,
            )
            // The event type is derived from the response's signal type, and the response's
            // instanceGuid and token identify it.
            eventRepository.postEvent(
                eventType = response.signalType.toSignalTypeModel().toEventType(),
                sessionId = layoutModel.sessionId,
                parentGuid = response.instanceGuid,
                sessionToken = response.token,
            )
        } else if (response.action == ActionUiModel.CaptureOnly) {
            eventRepository.postEvent(
                eventType = response.signalType.toSignalTypeModel().toEventType(),
                sessionId = layoutModel.sessionId,
                parentGuid = response.instanceGuid,
                sessionToken = response.token,
            )
            // The advance happens immediately because no page is opened.
            if (event.moveToNextOffer) {
                setEvent(Event.NavigateToNextOffers(null))
            }
        }
    }

    /**
     * Posts the placement impression, then impressions for the first slot and its creative, and
     * finally SignalLoadComplete. first() requires at least one slot.
     */
    private suspend fun sendFirstOfferLoadedImpression() {
        sendPlacementImpression()
        plugin.slots.first().let { slotLayout ->
            eventRepository.postEvent(
                EventTypeModel.SignalImpression,
                layoutModel.sessionId,
                parentGuid = slotLayout.instanceGuid,
                sessionToken = slotLayout.token,
            )
            // A missing offer or creative sends empty strings for guid and token.
            eventRepository.postEvent(
                eventType = EventTypeModel.SignalImpression,
                sessionId = layoutModel.sessionId,
                parentGuid = slotLayout.offer?.creative?.instanceGuid ?: "",
                sessionToken = slotLayout.offer?.creative?.token ?: "",
            )
        }
        // Load complete is posted last, after all impressions.
        eventRepository.postEvent(
            EventTypeModel.SignalLoadComplete,
            layoutModel.sessionId,
            parentGuid = plugin.instanceGuid,
            sessionToken = plugin.token,
        )
    }

    /**
     * Posts two impressions per visible slot, one for the slot and one for its creative. Example:
     * offerId 2 with viewableItems 2 impresses slots 2 and 3, four events in total.
     */
    private suspend fun sendNextOfferLoadedImpression(
        offerId: Int,
        viewableItems: Int = 1,
    ) {
        for (i in offerId until offerId + viewableItems) {
            plugin.slots[i].let { slotLayout ->
                eventRepository.postEvent(
                    EventTypeModel.SignalImpression,
                    layoutModel.sessionId,
                    parentGuid = slotLayout.instanceGuid,
                    sessionToken = slotLayout.token,
                )
                eventRepository.postEvent(
                    eventType = EventTypeModel.SignalImpression,
                    sessionId = layoutModel.sessionId,
                    parentGuid = slotLayout.offer?.creative?.instanceGuid ?: "",
                    sessionToken = slotLayout.offer?.creative?.token ?: "",
                )
            }
        }
    }

    /**
     * Placement impression with load start and complete times from the execute state bag,
     * formatted by Utils.getRoktDateFormat. Either time falls back to the current time when the
     * bag or its timestamp is missing.
     */
    private suspend fun sendPlacementImpression() {
        eventRepository.postEvent(
            EventTypeModel.SignalImpression,
            sessionId = layoutModel.sessionId,
            parentGuid = plugin.instanceGuid,
            sessionToken = plugin.token,
            customEventMapList =
            listOf(
                EventNameValueModel(
                    KEY_PAGE_SIGNAL_LOAD_START,
                    Utils.getRoktDateFormat().format(
                        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventStartTimestamp?.let { Date(it) }
                            ?: Date(),
                    ),
                ),
                EventNameValueModel(
                    KEY_PAGE_RENDER_ENGINE,
                    LAYOUTS_RENDER_ENGINE,
                ),
                EventNameValueModel(
                    KEY_PAGE_SIGNAL_LOAD_COMPLETE,
                    Utils.getRoktDateFormat().format(
                        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.eventEndTimeStamp?.let { Date(it) }
                            ?: Date(),
                    ),
                ),
            ),
        )
    }

    /**
     * Activation is posted at placement level, using the plugin's guid and token.
     */
    private suspend fun sendFirstUserInteraction() {
        eventRepository.postEvent(
            EventTypeModel.SignalActivation,
            layoutModel.sessionId,
            parentGuid = plugin.instanceGuid,
            sessionToken = plugin.token,
        )
    }

    /**
     * Every dismissal is placement level, with the reason carried as the single initiator entry.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.postEvent(
            EventTypeModel.SignalDismissal,
            sessionId = layoutModel.sessionId,
            parentGuid = plugin.instanceGuid,
            sessionToken = plugin.token,
            customEventMapList = listOf(EventNameValueModel(KEY_INITIATOR, dismissReason)),
        )
    }

    /**
     * Null when there is no state bag for the execute id or no callback in it, so every caller
     * uses a safe call.
     */
    private fun getEventsCallback(): Rokt.RoktCallback? =
        applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.callback?.get()

    /**
     * Also invoked by the event handler. Calls before any layout loaded are dropped. The session
     * id serves as both sessionId and parentGuid, and each map entry becomes one name-value
     * attribute.
     */
    internal fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            if (!::layoutModel.isInitialized) return@safeLaunch
            eventRepository.postEvent(
                EventTypeModel.CaptureAttributes,
                sessionId = layoutModel.sessionId,
                parentGuid = layoutModel.sessionId,
                sessionToken = layoutModel.token,
                jwtToken = layoutModel.placementContext.pageInstanceGuid,
                attributes = attributes.map { EventNameValueModel(name = it.key, value = it.value) },
            )
        }
    }

    private fun sendUnload() {
        // Runs once per instance even though both LayoutUnLoaded and onCleared call it.
        if (isUnloadSent) return
        isUnloadSent = true
        // The partner is told FINISHED before any unregistering.
        getEventsCallback()?.onUnload(Rokt.UnloadReasons.FINISHED)
        // The isInitialized check covers instances cleared before any layout loaded. Embedded
        // layouts never registered as closable, so they return here.
        if (!::uiModel.isInitialized || (uiModel !is BottomSheetUiModel && uiModel !is OverlayUiModel)) return
        applicationStateRepository.removeClosableReference(this)
    }

    override fun onCleared() {
        // Makes sure unload is reported even if LayoutUnLoaded never arrived. The flag prevents a
        // second callback.
        sendUnload()
        super.onCleared()
    }

    /** An effect for the activity that shows this placement (an overlay or a bottom sheet). */
    fun handleEffect(effect: Effect, context: Context, internalUrlLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>) {
        // Maps effects to actions in the hosting activity. The open-layout effects fall into the
        // final branch and are ignored here.
        when (effect) {
            Effect.ClosePlacement -> {
                // Posts LayoutUnLoaded before finishing the activity found from the context.
                setEvent(Event.LayoutUnLoaded)
                context.findActivity().finish()
            }
            // Both hiding the indicator and unloading go only to the partner callback, and do
            // nothing when it is absent.
            Effect.HideProgressIndicator -> getEventsCallback()?.onShouldHideLoadingIndicator()
            is Effect.Unload -> getEventsCallback()?.onUnload(effect.reason)
            is Effect.OpenUrlExternal -> context.openUrl(
                effect.url,
                { setEvent(Event.UrlOpenedSuccessfully(effect.moveToNextOffer)) },
                { setEvent(it) },
            )
            is Effect.OpenUrlInternal -> internalUrlLauncher.launch(InternalUrl(effect.url, effect.moveToNextOffer))
            else -> Unit
        }
    }
}
