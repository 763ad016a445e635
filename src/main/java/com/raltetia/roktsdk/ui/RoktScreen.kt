/*
 * Builds a dependency component and a RoktViewModel for each executeId and pluginId pair, then
 * drives a placement through that view model. Requests go in as events through setEvent. One-shot
 * effects come back from viewModel.effect and start activities, open URLs or close the placement,
 * and view states become the partner's loading and unload callbacks. A Success state renders
 * RoktPlacement inside composition locals that hand providers to nested components. interceptTap
 * watches the placement for a tap so that the first user interaction is reported once.
 */
package com.raltetia.roktsdk.ui

import android.app.Activity
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.core.compose.InternalUrl
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.utilities.findActivity
import com.raltetia.core.utilities.openUrl
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.application.LocalAppProvider
import com.raltetia.roktsdk.ui.bottomsheet.BottomSheetActivity
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * When sdkTriggered is false the component and view model are still created, but no event is sent,
 * no effect is collected and nothing is drawn.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun RoktScreen(
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    executeId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    onLoad: () -> Unit = {},
    onShouldShowLoadingIndicator: () -> Unit = {},
    onShouldHideLoadingIndicator: () -> Unit = {},
    onUnload: (Rokt.UnloadReasons) -> Unit = {},
    onEventHandler: (event: Rokt.RoktEventType) -> Unit = {},
) {
    // remember has no keys, so this adapter keeps the lambdas from the first composition; lambdas
    // passed in later are not seen through it.
    val roktCallback = remember {
        object : Rokt.RoktCallback {
            override fun onLoad() = onLoad.invoke()
            override fun onUnload(reason: Rokt.UnloadReasons) = onUnload.invoke(reason)
            override fun onShouldShowLoadingIndicator() = onShouldShowLoadingIndicator.invoke()
            override fun onShouldHideLoadingIndicator() = onShouldHideLoadingIndicator.invoke()
        }
    }

    // Only the event type is forwarded; the RoktEventHandler argument is dropped.
    val roktEventCallback = remember {
        object : Rokt.RoktEventCallback {
            override fun onEvent(eventType: Rokt.RoktEventType, roktEventHandler: Rokt.RoktEventHandler) {
                onEventHandler.invoke(eventType)
            }
        }
    }

    // The key joins the two strings, and a null pluginId adds the text "null", so executeId "abc"
    // with no plugin id gives "abcnull". Registering the state bag inside this block runs it once
    // per key, not on every recomposition.
    val sdkProvider = remember(executeId + pluginId) {
        // Without a plugin id this screen starts a new execution, so its state bag is registered here
        if (pluginId == null) {
            Rokt.roktImplementation.appProvider.applicationStateRepository.addExecuteStateBag(
                id = executeId,
                viewName = viewName,
                attributes = attributes,
                callback = roktCallback,
                eventCallback = roktEventCallback
            )
        }
        // A null pluginId is passed as "", and executeId goes both into PartnerDataInfo and as a
        // separate argument.
        DaggerRoktSdkComponent.factory()
            .create(
                Rokt.roktImplementation.appProvider,
                PartnerDataInfo(executeId, viewName, attributes),
                pluginId ?: "",
                executeId
            )
    }
    // The factory ignores modelClass and does an unchecked cast of the component's view model;
    // that only holds because the request below asks for RoktViewModel.
    val viewModelFactory = remember(executeId + pluginId) {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                sdkProvider.roktViewModel as T
        }
    }

    // Composing this screen with no ViewModelStoreOwner in scope throws.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    // The owner's default creation extras are passed on when it has them; otherwise empty extras
    // are used.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // Using the same key as the remembered component means the owner's store returns the existing
    // instance for that pair, and the factory is called only when none is stored.
    val viewModel: RoktViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = executeId + pluginId,
        factory = viewModelFactory,
        extras = extras
    )
    // Custom tab results come back as events: the closed flag is wrapped in CustomTabClosed and
    // errors are passed on unchanged.
    val internalUrlLauncher = launcherForCustomTabActivityResult(
        { isClosed ->
            viewModel.setEvent(BaseContract.Event.CustomTabClosed(isClosed))
        },
        { error ->
            viewModel.setEvent(error)
        },
    )

    // The theme flag keys the load effect below, so a theme switch sends the load event again with
    // the new value.
    val isDarkMode = isSystemInDarkTheme()
    // Set only by the ClosePlacement effect; once true, RoktPlacement draws nothing.
    var closePlacement by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    if (sdkTriggered) {
        LaunchedEffect(isDarkMode) {
            // With no plugin id a layout is requested for the location, or "" if it is null; with
            // a plugin id the saved layout is loaded instead.
            if (pluginId == null) {
                viewModel.setEvent(
                    BaseContract.Event.LoadLayoutExperience(
                        location ?: "",
                        isDarkMode
                    )
                )
            } else {
                viewModel.setEvent(BaseContract.Event.LoadSavedLayout(isDarkMode))
            }
        }

        // An empty or null map sends nothing, and because the effect is keyed on the map, a new
        // unequal map is sent again.
        if (fulfillmentAttributes?.isNotEmpty() == true) {
            LaunchedEffect(fulfillmentAttributes) {
                viewModel.setEvent(BaseContract.Event.CaptureAttributes(fulfillmentAttributes))
            }
        }

        // Keyed on the flow instance, so effects are collected for as long as this branch stays
        // composed.
        LaunchedEffect(viewModel.effect) {
            viewModel.effect.onEach {
                when (it) {
                    is RoktSdkContract.Effect.OpenBottomSheetLayout -> {
                        // If get() returns null or something that is not an Activity, the effect
                        // is dropped and nothing is started.
                        val activity = it.activity.get() as? Activity
                        if (activity != null) {
                            // The executeId comes from this screen's parameter, not from the
                            // effect.
                            BottomSheetActivity.startActivity(
                                activity,
                                partnerDataInfo = it.partnerDataInfo,
                                pluginId = it.pluginId,
                                executeId = executeId
                            )
                        }
                    }

                    is RoktSdkContract.Effect.OpenOverlayLayout -> {
                        val activity = it.activity.get() as? Activity
                        if (activity != null) {
                            OverlayActivity.startActivity(
                                activity,
                                partnerDataInfo = it.partnerDataInfo,
                                pluginId = it.pluginId,
                                executeId = executeId
                            )
                        }
                    }

                    // The view model is told the layout unloaded before the flag change removes
                    // the content on the next recomposition.
                    RoktSdkContract.Effect.ClosePlacement -> {
                        viewModel.setEvent(BaseContract.Event.LayoutUnLoaded)
                        closePlacement = true
                    }

                    RoktSdkContract.Effect.HideProgressIndicator -> onShouldHideLoadingIndicator()
                    is RoktSdkContract.Effect.Unload -> onUnload(it.reason)
                    is RoktSdkContract.Effect.OpenUrlExternal -> {
                        // On success the effect's moveToNextOffer flag is reported back; on
                        // failure the UrlError event is forwarded.
                        context.openUrl(
                            url = it.url,
                            successCallback = {
                                viewModel.setEvent(
                                    BaseContract.Event.UrlOpenedSuccessfully(
                                        it.moveToNextOffer
                                    )
                                )
                            },
                            errorCallback = { e: BaseContract.Event.UrlError ->
                                viewModel.setEvent(e)
                            }
                        )
                    }

                    is RoktSdkContract.Effect.OpenUrlInternal -> {
                        // Internal URLs open through the custom tab launcher, and its outcome
                        // returns through the callbacks set up above.
                        internalUrlLauncher.launch(
                            InternalUrl(
                                url = it.url,
                                moveToNextOffer = it.moveToNextOffer
                            )
                        )
                    }

                    else -> Unit
                }
            }.collect()
        }

        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()
        // The callbacks run in effects keyed on the state, so each state value notifies once
        // rather than on every recomposition.
        when (val state = viewState) {
            is BaseViewState.Error -> {
                // The indicator is hidden before NETWORK_ERROR is reported.
                LaunchedEffect(state) {
                    onShouldHideLoadingIndicator.invoke()
                    onUnload.invoke(Rokt.UnloadReasons.NETWORK_ERROR)
                }
            }

            BaseViewState.Loading -> {
                LaunchedEffect(state) {
                    onShouldShowLoadingIndicator.invoke()
                }
            }

            BaseViewState.Empty -> {
                LaunchedEffect(state) {
                    onUnload.invoke(Rokt.UnloadReasons.NO_OFFERS)
                }
            }

            is BaseViewState.Success -> {
                // The plugin id comes from the parameter, then from the model, then falls back to
                // "".
                val pId = pluginId ?: state.model?.pluginId ?: ""
                CompositionLocalProvider(
                    LocalAppProvider provides Rokt.roktImplementation.appProvider,
                    LocalDataProvider provides Rokt.roktImplementation.appProvider,
                    LocalCommonProvider provides Rokt.roktImplementation.appProvider,
                    LocalSdkProvider provides sdkProvider,
                    LocalPluginIdProvider provides pId,
                    LocalFontFamilyStoreProvider provides viewModel.fontFamilyStore,
                    LocalRoktImageLoader provides Rokt.roktImplementation.imageLoader
                ) {
                    // This re-reads the delegated state and casts it, which is valid because the
                    // branch only composes for Success.
                    val currentState = viewState
                    // Keyed on the hash, a new uiModel with an equal hash keeps the old instance,
                    // while a different hash swaps in the new one.
                    val model = remember((currentState as BaseViewState.Success).model.uiModel.hashCode()) {
                        currentState.model.uiModel
                    }
                    // This is remembered inside the Success branch, so leaving Success discards it
                    // and a later Success can report a first interaction again.
                    var interacted by remember {
                        mutableStateOf(false)
                    }
                    // The Unit key installs the detector once; it reads events on the Initial pass
                    // without consuming them, so child components still receive the taps.
                    val modifier = Modifier.pointerInput(Unit) {
                        interceptTap {
                            interacted = true
                        }
                    }.semantics {
                        testTagsAsResourceId = false
                    }

                    RoktPlacement(
                        uiModel = model,
                        componentState = currentState.model.componentState,
                        closePlacement = closePlacement,
                        modifier = modifier,
                        onEventSent = viewModel::setEvent
                    )

                    // Keyed on the flag, this fires once when it becomes true; later taps set true
                    // again and change nothing.
                    LaunchedEffect(interacted) {
                        if (interacted) {
                            viewModel.setEvent(BaseContract.Event.FirstUserInteraction)
                        }
                    }
                }
                // LaunchedEffect to set LayoutLoaded
                LaunchedEffect(Unit) {
                    // It runs each time the Success branch enters composition, so re-entering
                    // Success sends LayoutLoaded again.
                    viewModel.setEvent(BaseContract.Event.LayoutLoaded)
                }
            }
        }
    }
}

/**
 * By default sdkState comes from the host activity's window size and from the breakpoint chosen
 * among componentState.breakpoints.
 */
@Composable
fun RoktPlacement(
    uiModel: UiModel,
    componentState: ComponentState,
    closePlacement: Boolean,
    modifier: Modifier = Modifier,
    sdkState: RoktSdkState = rememberRoktSdkState(
        windowSize = calculateWindowSize(
            activity = LocalContext.current.findActivity()
        ),
        breakpoint = calculateCurrentBreakpoint(
            activity = LocalContext.current.findActivity(),
            breakpoints = componentState.breakpoints
        )
    ),
    onEventSent: (BaseContract.Event) -> Unit,
) {
    // When closePlacement is true no component is emitted, so the whole placement leaves
    // composition.
    if (!closePlacement) {
        // Nested distributions get the same sdkState and breakpoint as the outer component,
        // keeping one layout decision for the whole tree.
        Component(
            uiModel = uiModel,
            breakpointIndex = sdkState.breakpoint,
            componentState = componentState,
            modifier = modifier,
            onEventSent = onEventSent,
            distributionContent = { nestedModel, nestedModifier ->
                DistributionComponent(
                    uiModel = nestedModel,
                    breakpointIndex = sdkState.breakpoint,
                    sdkState = sdkState,
                    componentState = componentState,
                    onEventSent = onEventSent,
                    modifier = nestedModifier
                )
            }
        )
    }
}

/**
 * With a null onTap the scope returns at once and no gesture is watched.
 */
suspend fun PointerInputScope.interceptTap(
    pass: PointerEventPass = PointerEventPass.Initial,
    onTap: (() -> Unit)? = null,
) = coroutineScope {
    if (null != onTap) {
        awaitEachGesture {
            // It waits for a down on the given pass, which defaults to Initial so that a parent
            // sees the touch before its children.
            val firstDown = awaitFirstDown(pass = pass)
            var event: PointerEvent
            // Events are read until the first pointer lifts. onTap fires when the first change is
            // that pointer and it is no longer pressed, with no movement or time check, so a drag
            // that ends counts too. One finger down then up gives a release event, onTap runs and
            // the loop ends.
            do {
                event = awaitPointerEvent(pass)
                if (event.changes[0].id == firstDown.id && !event.changes[0].pressed) {
                    onTap()
                }
            } while (event.changes.any {
                    it.id == firstDown.id && it.pressed
                }
            )
        }
    }
}
