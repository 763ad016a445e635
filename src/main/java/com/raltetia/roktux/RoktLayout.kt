/*
 * Renders one Rokt slot in Compose from an experience response string. The public overload
 * supplies the Main and IO dispatchers to the second overload. That overload keeps the offer index
 * and custom states in saveable state keyed by the response, builds a DIComponentViewModel in a
 * store scoped to that key, and passes its component to DIComponentInjector. DIComponentInjector
 * creates a LayoutViewModel for LayoutScreen, which collects view state and effects, draws the
 * model and reports lifecycle events back. LayoutScreen sends state changes upward through
 * onStateChange, so a recreated view model starts from the last offer and custom states.
 */
package com.raltetia.roktux

import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.di.layout.LocalFontFamilyProvider
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.InternalActivityResultContract
import com.raltetia.roktux.utils.calculateBreakpoint
import com.raltetia.roktux.utils.findActivity
import com.raltetia.roktux.utils.getScreenHeightInPixels
import com.raltetia.roktux.utils.isSystemInDarkMode
import com.raltetia.roktux.utils.layoutExitAnimationModifier
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.utils.userInteractionDetector
import com.raltetia.roktux.viewmodel.base.BaseContract.BaseViewState
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

/**
 * RoktLayout is a singular Rokt layout used to render a single slot.
 * @param experienceResponse The experienceResponse payload.
 * @param location The location of the slot.
 * @param modifier Additional modifiers for the composable.
 * @param timeoutMillis A time in milliseconds, defaults to the current time.
 * @param onUxEvent A callback to listen to UX interaction events.
 * @param roktUxConfig The Rokt UX configuration.
 * @param onPlatformEvent A callback to listen to platform events.
 */
@Composable
fun RoktLayout(
    experienceResponse: String,
    location: String,
    modifier: Modifier = Modifier,
    roktUxConfig: RoktUxConfig,
    timeoutMillis: Long = System.currentTimeMillis(),
    onUxEvent: (RoktUxEvent) -> Unit = {},
    onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit = {},
) {
    // Uses Dispatchers.Main for UI work and Dispatchers.IO for background work, and forwards every
    // other argument unchanged.
    RoktLayout(
        experienceResponse = experienceResponse,
        location = location,
        roktUxConfig = roktUxConfig,
        mainDispatcher = Dispatchers.Main,
        ioDispatcher = Dispatchers.IO,
        modifier = modifier,
        timeoutMillis = timeoutMillis,
        onUxEvent = onUxEvent,
        onPlatformEvent = onPlatformEvent,
    )
}

/**
 * Same as the public overload, but the caller chooses the dispatchers that the view model
 * receives.
 */
@Composable
fun RoktLayout(
    experienceResponse: String,
    location: String,
    roktUxConfig: RoktUxConfig,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    modifier: Modifier = Modifier,
    timeoutMillis: Long = System.currentTimeMillis(),
    onUxEvent: (RoktUxEvent) -> Unit = {},
    onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit = {},
) {
    // The same response string always gives the same key, so saved state and the scoped view model
    // store are reused; a different response starts from fresh state.
    val uniqueLayoutId = experienceResponse.hashCode().toString()
    val context = LocalContext.current
    val imageLoader = roktUxConfig.imageHandlingStrategy.getImageLoader(context)

    // Survives configuration changes and process recreation; the first value comes from
    // viewStateConfig and falls back to offer 0.
    val offerIndex =
        rememberSaveable(key = uniqueLayoutId) {
            mutableIntStateOf(roktUxConfig.viewStateConfig?.viewState?.offerIndex ?: 0)
        }

    // The Bundle-backed map can hold any type, so restore keeps only Int values and casts them;
    // saving then restoring {"a" to 1} yields {"a" to 1}.
    val customStatesSaver =
        mapSaver(
            save = { it.value },
            restore = { mutableStateOf<Map<String, Int>>(it.filterValues { value -> value is Int }.mapValues { (_, value) -> value as Int }) },
        )

    val customStates =
        rememberSaveable(key = uniqueLayoutId, saver = customStatesSaver) {
            mutableStateOf<Map<String, Int>>(
                roktUxConfig.viewStateConfig?.viewState?.customStates ?: emptyMap()
            )
        }

    // Held with plain remember, so it is not restored after recreation and always starts from
    // viewStateConfig or an empty map.
    val offerCustomStates =
        remember {
            mutableStateOf<Map<String, Map<String, Int>>>(
                roktUxConfig.viewStateConfig?.viewState?.offerCustomStates ?: emptyMap()
            )
        }

    // Renders only when a ViewModelStoreOwner is present and the plugin has not been marked
    // dismissed; otherwise it goes straight to the completion event.
    if (LocalViewModelStoreOwner.current != null && roktUxConfig.viewStateConfig?.viewState?.pluginDismissed != true) {
        // Store lifetime is tied to this key, so the DIComponentViewModel lives as long as this
        // composable keeps the same response.
        WithComposableScopedViewModelStoreOwner(uniqueLayoutId) {
            // viewModel() uses the factory only when the store has no instance yet, so offerIndex
            // and customStates are read at creation time and later changes do not reach an
            // existing view model.
            val viewModel: DIComponentViewModel =
                viewModel(
                    factory =
                        DIComponentViewModel.DIComponentViewModelFactory(
                            experienceResponse,
                            location,
                            timeoutMillis,
                            onUxEvent,
                            { onPlatformEvent(RoktPlatformEventsWrapper(RoktUx.getIntegrationConfig(context), it)) },
                            { roktUxConfig.viewStateConfig?.viewStateChange?.invoke(it) },
                            imageLoader,
                            offerIndex.intValue,
                            customStates.value,
                            offerCustomStates.value,
                            roktUxConfig.handleUrlByApp,
                            roktUxConfig.edgeToEdgeDisplay,
                            mainDispatcher,
                            ioDispatcher,
                        ),
                )

            // A missing composeFontMap becomes an empty map, so LayoutScreen still gets its
            // built-in icon font.
            DIComponentInjector(
                diViewModel = viewModel,
                fontFamilies =
                roktUxConfig.composeFontMap?.toImmutableMap()
                    ?: persistentMapOf(),
                modifier = modifier,
                colorMode = roktUxConfig.colorMode,
                onStateChange =
                    remember(offerIndex, customStates) {
                        { index, states ->
                            offerIndex.intValue = index

                            // Writing the saveable states here lets a recreated view model start
                            // from the latest offer and custom states.
                            customStates.value = states
                        }
                    },
            )
        }
    } else {
        // Runs once each time this branch enters composition and reports the saved pluginId, or
        // an empty id when none is set.
        LaunchedEffect(Unit) {
            onUxEvent.invoke(
                RoktUxEvent.LayoutCompleted(
                    roktUxConfig.viewStateConfig?.viewState?.pluginId ?: ""
                )
            )
        }
    }
}

/**
 * An internal DIComponentInjector composable that injects and manages the scoped ViewModels based on the given DIComponentViewModel instance.
 *
 * @see LayoutViewModel
 */
@SuppressLint("ComposeViewModelInjection")
@Composable
internal fun DIComponentInjector(
    diViewModel: DIComponentViewModel,
    fontFamilies: ImmutableMap<String, FontFamily>,
    modifier: Modifier = Modifier,
    colorMode: ColorMode? = null,
    onStateChange: (offerIndex: Int, customStates: Map<String, Int>) -> Unit,
) {
    // Supplies the component so that LayoutScreen and its children can resolve dependencies
    // through LocalLayoutComponent.
    CompositionLocalProvider(LocalLayoutComponent provides diViewModel.component) {
        // Keyed by the component instance, so a new DI component gets a new LayoutViewModel, not a
        // stale one.
        WithComposableScopedViewModelStoreOwner(
            diViewModel.component,
        ) {
            // The factory comes from the DI component, so the LayoutViewModel shares that
            // component's dependencies.
            val factory = diViewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java)
            val viewModel: LayoutViewModel = viewModel(factory = factory)
            LayoutScreen(
                viewModel = viewModel,
                modifier = modifier,
                fontFamilies = fontFamilies,
                colorMode = colorMode,
                onStateChange = onStateChange,
            )
        }
    }
}
/**
 * Renders nothing for Empty and Error states and draws the model for Success. It routes the view
 * model's effects to URL opening or the exit animation, and sends LayoutInitialised, LayoutReady,
 * LayoutInteractive and UserInteracted events.
 */
@Composable
internal fun LayoutScreen(
    viewModel: LayoutViewModel,
    fontFamilies: ImmutableMap<String, FontFamily>,
    modifier: Modifier = Modifier,
    colorMode: ColorMode? = null,
    onStateChange: (offerIndex: Int, customStates: Map<String, Int>) -> Unit,
) {
    val component = LocalLayoutComponent.current
    val context = LocalContext.current
    // Resolved once and kept across recompositions.
    val layoutUiModelFactory = remember { component.get(LayoutUiModelFactory::class.java) }

    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // Stays Show until a CloseLayout effect switches it to Hide, which starts the exit animation.
    var animationState by rememberSaveable {
        mutableStateOf(AnimationState.Show)
    }

    // Becomes false only after the exit animation finishes. Because it is saveable, a closed
    // layout stays hidden after recreation.
    var layoutReady by rememberSaveable {
        mutableStateOf(true)
    }

    // Holds the CloseLayout callback until the exit animation ends.
    var animationCallback by remember { mutableStateOf<() -> Unit>({}) }

    // The contract's result is a callback, which is run as soon as the launched activity returns.
    val activityResultLauncher =
        rememberLauncherForActivityResult(remember { InternalActivityResultContract() }) {
            it.invoke()
        }

    // Not null only while an external URL is open, so the next resume can report that it was
    // closed.
    var externalOpenUrlEffect by remember {
        mutableStateOf<LayoutEffect.OpenUrlExternal?>(null)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // When the user comes back to the app after an external URL, onClose runs once for that id and
    // the pending effect is cleared, so later resumes do nothing.
    DisposableEffect(lifecycleOwner) {
        val observer =
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    externalOpenUrlEffect?.let {
                        it.onClose.invoke(it.id)
                        externalOpenUrlEffect = null
                    }
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on the effect flow, so effects are collected once for the life of this screen, not
    // once per recomposition.
    LaunchedEffect(viewModel.effect) {
        viewModel.effect
            .onEach {
                when (it) {
                    is LayoutEffect.OpenUrlExternal -> {
                        // Stored before opening so that the resume observer can report the close.
                        externalOpenUrlEffect = it
                        openUrl(
                            context,
                            it.url,
                            it.id,
                            it.onClose,
                            { throwable ->
                                externalOpenUrlEffect = null
                                // Clearing it first stops a later resume from also calling onClose
                                // for a URL that failed to open.
                                it.onError.invoke(it.id, throwable)
                            },
                        )
                    }
                    is LayoutEffect.OpenUrlInternal -> {
                        // The in-app browser goes through the activity result launcher, whose
                        // callback runs when it is closed.
                        activityResultLauncher.launch(it)
                    }
                    is LayoutEffect.CloseLayout -> {
                        // Closing is deferred: Hide starts the exit animation, and onClose runs
                        // only when the animation completes.
                        animationState = AnimationState.Hide
                        animationCallback = it.onClose
                    }
                }
            }.collect()
    }

    // Empty and Error render nothing, and the slot takes no space.
    when (val viewState = state) {
        BaseViewState.Empty -> {
            // DO NOTHING
        }
        is BaseViewState.Error -> {
            // DO NOTHING
        }
        is BaseViewState.Success -> {
            if (layoutReady) {
                // Runs once while the Success content stays in composition.
                LaunchedEffect(Unit) { viewModel.setEvent(LayoutEvent.LayoutReady) }
                val model = viewState.value.model
                val offerUiState = viewState.value.offerUiState
                // Called on each recomposition so RoktLayout always saves the current offer index
                // and custom states.
                onStateChange(offerUiState.currentOfferIndex, offerUiState.customState)

                var interactive by remember { mutableStateOf(false) }
                var userInteracted by remember { mutableStateOf(false) }

                // Later entries win in map plus, so a caller font named "rokt-icons" replaces the
                // built-in icon font.
                val fontFamilyMap =
                    (
                        persistentMapOf("rokt-icons" to FontFamily(Font(R.font.rokt_icons))) +
                            fontFamilies
                    ).toImmutableMap()

                CompositionLocalProvider(LocalFontFamilyProvider provides fontFamilyMap) {
                    // The detector sets userInteracted on input, and the first layout pass sets
                    // interactive.
                    val targetModifier =
                        Modifier
                            .userInteractionDetector(model) { userInteracted = true }
                            .onGloballyPositioned { interactive = true }

                    // The completion lambda hides the content and then runs the stored CloseLayout
                    // callback, in that order.
                    layoutExitAnimationModifier(
                        targetModifier,
                        model,
                        animationState,
                        getScreenHeightInPixels(context.findActivity()),
                    ) {
                        // Removes the Success content so the layout stays gone after the
                        // animation.
                        layoutReady = false
                        animationCallback()
                    }.then(modifier).also {
                        // The caller's modifier is chained after the exit animation modifier. The
                        // breakpoint is computed from the current activity's size against the
                        // offer's breakpoints.
                        layoutUiModelFactory.CreateComposable(
                            model,
                            it,
                            false,
                            offerUiState,
                            isSystemInDarkMode(colorMode),
                            context.findActivity().calculateBreakpoint(offerUiState.breakpoints),
                            { event -> viewModel.setEvent(event) },
                        )
                    }
                }

                // Reported once, after the layout has first been positioned.
                if (interactive) {
                    LaunchedEffect(Unit) { viewModel.setEvent(LayoutEvent.LayoutInteractive) }
                }

                // Reported once per composition, on the first detected user interaction.
                if (userInteracted) {
                    LaunchedEffect(Unit) { viewModel.setEvent(LayoutEvent.UserInteracted) }
                }
            }
        }
    }

    // Sent once when the screen enters composition, whatever the current view state is.
    LaunchedEffect(Unit) {
        viewModel.setEvent(LayoutEvent.LayoutInitialised)
    }
}
