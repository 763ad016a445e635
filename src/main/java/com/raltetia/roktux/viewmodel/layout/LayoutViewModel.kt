/*
 * The view model of one layout. It maps the experience response, shows the offer it starts from,
 * and handles what the layout's composables report: it moves from offer to offer, opens links
 * (or hands them to the app), closes the layout, reports the layout's life cycle and engagement
 * to the host as RoktUxEvents, and sends the placements platform its signals as RoktPlatformEvents
 * (each once).
 */
package com.raltetia.roktux.viewmodel.layout

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetia.modelmapper.hmap.TypedKey
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.modelmapper.uimodel.Action
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.OpenLinks
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.ResponseOptionKeys
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.EventNameValue
import com.raltetia.roktux.event.EventType
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.viewmodel.base.BaseViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * offerIndex is where FirstOfferLoaded starts, and it is the index setOfferIndex reports by
 * default.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class LayoutViewModel(
    private val location: String,
    private val timestamp: Long,
    private val onUxEvent: (RoktUxEvent) -> Unit,
    private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
    private val onViewStateChange: (RoktViewState) -> Unit,
    val transformer: ModelMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val handleUrlByApp: Boolean,
    var offerIndex: Int,
    private val customStates: Map<String, Int>,
    private val offerCustomStates: Map<String, Map<String, Int>>,
    private val edgeToEdgeDisplay: Boolean,
) : BaseViewModel<LayoutEvent, LayoutUiState, LayoutEffect>() {

    /**
     * Only showOffer sets this; reading it earlier throws, which is why sendSignal checks
     * isInitialized first.
     */
    lateinit var experience: ExperienceModel
        private set
    /**
     * LayoutReady and CloseSelected read pluginModel directly, so they rely on showOffer having
     * run. pluginId and slotOf guard against it not being set yet.
     */
    lateinit var pluginModel: PluginModel
        private set
    /**
     * Until the plugin is mapped, events carry an empty layout id.
     */
    val pluginId: String get() = if (::pluginModel.isInitialized) pluginModel.id else ""

    /** The platform events already sent, so that none goes twice. */
    val seenEvents = mutableSetOf<RoktPlatformEvent>()
    /**
     * The buffer lets sendSignal's tryEmit succeed without suspending while the collector is busy,
     * for up to 64 pending lists; when the buffer is full, tryEmit returns false.
     */
    private val platformEvents = MutableSharedFlow<List<RoktPlatformEvent>>(extraBufferCapacity = 64)
    /**
     * Ensures OfferEngagement goes to the host at most once per view model.
     */
    private var engaged = false
    /**
     * Set by CloseSelected and reported as pluginDismissed by setOfferIndex.
     */
    private var dismissed = false

    init {
        // Every list emitted by sendSignal passes through UnseenEventCollector for as long as the
        // view model's scope lives.
        safeLaunch { platformEvents.collect(UnseenEventCollector(this@LayoutViewModel)) }
    }

    override suspend fun handleEvents(event: LayoutEvent) {
        when (event) {
            // The guard keeps a repeated LayoutInitialised from mapping the response again once
            // the plugin is known. The mapping runs on ioDispatcher.
            LayoutEvent.LayoutInitialised -> if (!::pluginModel.isInitialized) {
                withContext(ioDispatcher) { TransformResponseCoroutine(this@LayoutViewModel).invoke(this) }
            }
            // Both signals use the plugin's instance guid and token, load complete before
            // impression, and then the host is told the layout is ready.
            LayoutEvent.LayoutReady -> {
                sendSignal(EventType.SignalLoadComplete, pluginModel.instanceGuid, pluginModel.token)
                sendSignal(EventType.SignalImpression, pluginModel.instanceGuid, pluginModel.token)
                onEvent(RoktUxEvent.LayoutReady(pluginId))
            }
            LayoutEvent.LayoutInteractive -> onEvent(RoktUxEvent.LayoutInteractive(pluginId))
            // Only the first interaction counts; later ones are ignored.
            LayoutEvent.UserInteracted -> if (!engaged) {
                engaged = true
                onEvent(RoktUxEvent.OfferEngagement(pluginId))
            }
            // Sends the impression of the starting offer's slot.
            LayoutEvent.FirstOfferLoaded -> selectOffer(offerIndex)
            is LayoutEvent.SetCurrentOffer -> updateSuccessState(OfferIndexReducer(event.index, this))
            is LayoutEvent.ViewableItemsChanged -> updateSuccessState {
                // viewableItems is the step nextOffer moves by and the page size for the offer
                // position.
                it.copy(offerUiState = it.offerUiState.copy(viewableItems = event.viewableItems))
            }
            is LayoutEvent.LayoutVariantSwiped -> updateSuccessState(OfferIndexReducer(event.page, this))
            is LayoutEvent.OfferVisibilityChanged -> if (event.visible) selectOffer(event.index)
            is LayoutEvent.SignalViewed -> slotOf(event.offerId)?.let { sendSignal(EventType.SignalViewed, it.instanceGuid, it.token) }
            is LayoutEvent.UiException -> if (event.criticalFailure) handleError(event.exception) else Log.w(TAG, event.exception)
            is LayoutEvent.CloseSelected -> {
                // dismissed is set before setOfferIndex runs so the reported view state carries
                // it. A close without rememberState clears it again.
                dismissed = event.rememberState
                sendSignal(EventType.SignalDismissal, pluginModel.instanceGuid, pluginModel.token)
                // Reports offerIndex, the default, with the current dismissed flag.
                setOfferIndex()
                // Following CloseLayout's contract, LayoutClosedCallback runs after the exit
                // animation.
                setEffect { LayoutEffect.CloseLayout(LayoutClosedCallback(this)) }
            }
            is LayoutEvent.ResponseOptionSelected -> onResponse(event)
            is LayoutEvent.UrlSelected -> openLink(event.url, event.openLinks, closeOnOpen = false)
            is LayoutEvent.CartItemInstantPurchaseSelected -> {
                // Missing catalog properties fall back to empty strings, zero prices and a
                // quantity of 1.
                val item = event.catalogItem.properties
                onEvent(
                    RoktUxEvent.CartItemInstantPurchase(
                        pluginId,
                        item[CART_ITEM_ID] ?: "",
                        item[CATALOG_ITEM_ID] ?: "",
                        item[CURRENCY] ?: "",
                        item[DESCRIPTION] ?: "",
                        item[LINKED_PRODUCT_ID] ?: "",
                        item[TOTAL_PRICE] ?: 0.0,
                        item[QUANTITY] ?: 1,
                        item[UNIT_PRICE] ?: 0.0,
                    ),
                )
            }
        }
    }

    private fun onResponse(event: LayoutEvent.ResponseOptionSelected) {
        val option = event.properties
        val slot = slotOf(event.index)
        // Only the exact value "SignalGatedResponse" picks the gated type. Anything else,
        // including a missing value, sends SignalResponse.
        val signal = if (option[ResponseOptionKeys.SIGNAL_TYPE] == "SignalGatedResponse") EventType.SignalGatedResponse else EventType.SignalResponse
        // The token falls back to the slot's token, then to "". For example, an option without a
        // token at index 2, whose slot token is "t", sends "t". The instance guid has no slot
        // fallback.
        sendSignal(signal, option[ResponseOptionKeys.INSTANCE_GUID] ?: "", option[ResponseOptionKeys.TOKEN] ?: slot?.token ?: "")
        // Compared with true because the property may be absent (null).
        if (option[ResponseOptionKeys.IS_POSITIVE] == true) onEvent(RoktUxEvent.PositiveEngagement(pluginId))
        val url = option[ResponseOptionKeys.URL]
        // A link action with a non-empty URL opens it and, for an auto-selected option, moves on
        // once the link is done. An auto-selected option without a link moves on at once. A manual
        // option without a link does nothing more.
        if (option[ResponseOptionKeys.ACTION] == Action.Url && !url.isNullOrEmpty()) {
            openLink(url, event.openLinks, closeOnOpen = event.isAutoSelected)
        } else if (event.isAutoSelected) {
            nextOffer()
        }
    }

    private fun openLink(url: String, openLinks: OpenLinks, closeOnOpen: Boolean) {
        // A fresh random id per link ties the later close callback to this opening.
        val urlId = UUID.randomUUID().toString()
        when {
            // handleUrlByApp overrides openLinks. The app receives OpenUrl, and the link is
            // treated as done straight away, so an auto-selected response moves on immediately.
            handleUrlByApp || openLinks == OpenLinks.Passthrough -> {
                onEvent(RoktUxEvent.OpenUrl(pluginId, url))
                handleOpenUrl(urlId, closeOnOpen)
            }
            // The effect is given the id, this view model and closeOnOpen.
            openLinks == OpenLinks.Internally -> setEffect(OpenUrlInternalEffect(url, urlId, this, closeOnOpen))
            else -> setEffect(OpenUrlExternalEffect(url, urlId, this, closeOnOpen))
        }
    }

    /** The link opened by a response is done with: a one-at-a-time layout moves on. */
    fun handleOpenUrl(urlId: String, closeOnOpen: Boolean) {
        Log.d(TAG, "link $urlId closed")
        // Only links opened by an auto-selected response advance the offer.
        if (closeOnOpen) nextOffer()
    }

    /**
     * Advances by one page. For example, with current 0, viewable 2 and last 3, next is 2 ≤ 3, so
     * the target becomes 2. From current 2, next is 4 > 3, so OfferSelectReducer(4) decides the
     * state instead.
     */
    private fun nextOffer() {
        updateSuccessState { state ->
            val next = state.offerUiState.currentOfferIndex + state.offerUiState.viewableItems
            if (next <= state.offerUiState.lastOfferIndex) {
                state.copy(offerUiState = state.offerUiState.copy(targetOfferIndex = next))
            } else {
                OfferSelectReducer(next, this).invoke(state)
            }
        }
    }

    /** Shows the layout at offer index, once the response is mapped. */
    fun showOffer(index: Int) {
        // getOrThrow rethrows a mapping failure to the caller, and nothing below runs.
        experience = transformer.transformResponse().getOrThrow()
        // The plugin for this slot's location, else the experience's first
        pluginModel = experience.plugins.firstOrNull { it.targetElementSelector == location }
            ?: experience.plugins.firstOrNull() ?: error("The experience has no layout")
        // A layout without a schema fails here. Overlays and bottom sheets take the edge-to-edge
        // flag; other layouts are left as they are.
        val model = when (val outer = pluginModel.outerLayoutSchema ?: error("The layout ${pluginModel.id} has no schema")) {
            is LayoutSchemaUiModel.OverlayUiModel -> outer.copy(edgeToEdgeDisplay = edgeToEdgeDisplay)
            is LayoutSchemaUiModel.BottomSheetUiModel -> outer.copy(edgeToEdgeDisplay = edgeToEdgeDisplay)
            else -> outer
        }
        // The start time is sent as UTC ISO text; for example, timestamp 0 gives
        // "1970-01-01T00:00:00.000Z".
        sendSignal(
            EventType.SignalLoadStart, pluginModel.instanceGuid, pluginModel.token,
            listOf(EventNameValue("loadStartTimestamp", isoTime(timestamp))),
        )
        // lastOfferIndex is -1 when there are no slots. Breakpoints are sorted by minimum width
        // and keep that order, which calculateBreakpoint's indexOfLast needs. For example,
        // {md=600, sm=0} becomes sm, md, and a 700dp window gives index 1.
        val state = LayoutUiState(
            model,
            OfferUiState(
                targetOfferIndex = index,
                lastOfferIndex = pluginModel.slots.lastIndex,
                customState = customStates,
                offerCustomStates = offerCustomStates,
                breakpoints = pluginModel.breakpoints.entries.sortedBy { it.value }.associate { it.key to it.value }.toImmutableMap(),
            ),
        )
        // The first state goes through OfferIndexReducer, just as SetCurrentOffer does.
        setSuccessState(OfferIndexReducer(index, this).invoke(state))
    }

    /** The offer at index is on screen: its slot's impression goes to the platform. */
    fun selectOffer(index: Int) {
        // An index outside the slots, or an unmapped plugin, sends nothing.
        slotOf(index)?.let { sendSignal(EventType.SignalImpression, it.instanceGuid, it.token) }
    }

    /** Reports the layout's view state to the host (reset: the layout is done with its offers). */
    fun setOfferIndex(index: Int = offerIndex, reset: Boolean = false) {
        // With reset, offer 0 and dismissed are reported whatever index and dismissed hold.
        onViewStateChange(
            RoktViewState(
                pluginId = pluginId,
                customStates = customStates,
                offerCustomStates = offerCustomStates,
                offerIndex = if (reset) 0 else index,
                pluginDismissed = reset || dismissed,
            ),
        )
    }

    fun recordEvent(name: String) {
        Log.i(TAG, "$pluginId: $name")
    }

    /**
     * Host callbacks always run on mainDispatcher, launched so the caller does not wait for them.
     */
    fun onEvent(event: RoktUxEvent) {
        viewModelScopeLaunchMain { onUxEvent(event) }
    }

    suspend fun processEvents(events: List<RoktPlatformEvent>) {
        // Events are recorded as seen before they are delivered, then handed to onPlatformEvent on
        // mainDispatcher.
        seenEvents += events
        withContext(mainDispatcher) { onPlatformEvent(events) }
    }

    /**
     * Base handling comes first, then the log, then the host is told the layout failed.
     */
    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        Log.e(TAG, "layout failed", exception)
        LayoutFailureCallback(this).invoke()
    }

    /**
     * Returns null before mapping or for an index outside the slots.
     */
    private fun slotOf(index: Int) = if (::pluginModel.isInitialized) pluginModel.slots.getOrNull(index) else null

    private fun sendSignal(
        type: EventType,
        parentGuid: String,
        token: String = "",
        attributes: List<EventNameValue> = emptyList(),
    ) {
        // Before showOffer has run, the session id and page instance guid are sent empty.
        val session = if (::experience.isInitialized) experience else null
        // tryEmit does not suspend, so signals can be sent from plain functions.
        platformEvents.tryEmit(
            listOf(
                RoktPlatformEvent(
                    eventType = type,
                    sessionId = session?.sessionId ?: "",
                    parentGuid = parentGuid,
                    token = token,
                    pageInstanceGuid = session?.placementContext?.pageInstanceGuid ?: "",
                    attributes = attributes,
                ),
            ),
        )
    }

    private fun viewModelScopeLaunchMain(block: () -> Unit) {
        safeLaunch { withContext(mainDispatcher) { block() } }
    }

    /**
     * The pattern writes a literal Z, which is correct only because the time zone is set to UTC.
     */
    private fun isoTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))

    @Suppress("LongParameterList")
    class RoktViewModelFactory(
        private val location: String,
        private val timestamp: Long,
        private val onUxEvent: (RoktUxEvent) -> Unit,
        private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
        private val onViewStateChange: (RoktViewState) -> Unit,
        private val modelMapper: ModelMapper,
        private val ioDispatcher: CoroutineDispatcher,
        private val mainDispatcher: CoroutineDispatcher,
        private val handleUrlByApp: Boolean,
        private val offerIndex: Int,
        private val customStates: Map<String, Int>,
        private val offerCustomStates: Map<String, Map<String, Int>>,
        private val edgeToEdgeDisplay: Boolean,
    ) : ViewModelProvider.Factory {
        // Like the DI factory, create ignores modelClass and always builds a LayoutViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LayoutViewModel(
            location, timestamp, onUxEvent, onPlatformEvent, onViewStateChange, modelMapper, ioDispatcher,
            mainDispatcher, handleUrlByApp, offerIndex, customStates, offerCustomStates, edgeToEdgeDisplay,
        ) as T
    }

    private companion object {
        const val TAG = "RoktLayout"
        val CART_ITEM_ID = TypedKey(String::class.java, "cartItemId")
        val CATALOG_ITEM_ID = TypedKey(String::class.java, "catalogItemId")
        val CURRENCY = TypedKey(String::class.java, "currency")
        val DESCRIPTION = TypedKey(String::class.java, "description")
        val LINKED_PRODUCT_ID = TypedKey(String::class.java, "linkedProductId")
        /**
         * javaObjectType gives the boxed java.lang.Double and java.lang.Integer classes, the types
         * numbers have when held as objects in the properties.
         */
        val TOTAL_PRICE = TypedKey(Double::class.javaObjectType, "totalPrice")
        val QUANTITY = TypedKey(Int::class.javaObjectType, "quantity")
        val UNIT_PRICE = TypedKey(Double::class.javaObjectType, "unitPrice")
    }
}
