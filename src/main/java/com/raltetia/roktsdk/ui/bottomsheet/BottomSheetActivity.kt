/*
 * Shows a modal bottom sheet that renders a layout supplied by a RoktViewModel, then finishes the
 * activity when the sheet is dismissed. The companion's startActivity writes partner info, plugin
 * id and execute id into the intent, and onCreate reads them back to build a Dagger component
 * whose view model is handed to Compose. User actions travel to the view model through setEvent,
 * and its effects are collected and handled with the current context and a custom-tab launcher.
 * When the view state becomes Success, ScreenContent shows the sheet, and changes to the sheet's
 * state decide whether it is shown again or the activity finishes.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.compose.calculateWindowSize
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.BottomSheetComponent
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.uimodel.BottomSheetUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.utilities.findActivity
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.di.LocalSdkProvider
import com.raltetia.roktsdk.di.application.LocalAppProvider
import com.raltetia.roktsdk.ui.DistributionComponent
import com.raltetia.roktsdk.ui.RoktSdkState
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.rememberRoktSdkState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bottom sheet activity
 *
 * The main activity for renders rokt bottom sheet widget
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
class BottomSheetActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // requireNotNull throws IllegalArgumentException when the extras or the PARTNER_ID
            // parcelable are absent, so the activity must be started with that extra, as
            // startActivity does. API 33 and later use the typed getParcelable; older versions use
            // the deprecated untyped one.
            val partnerDataInfo: PartnerDataInfo = requireNotNull(
                intent.extras?.run {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getParcelable("PARTNER_ID", PartnerDataInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getParcelable("PARTNER_ID")
                    }
                },
            )

            // A missing plugin or execute id falls back to an empty string instead of failing.
            val pluginId: String = intent.getStringExtra("PLUGIN_ID") ?: ""
            val executeId: String = intent.getStringExtra("EXECUTE_ID") ?: ""

            // remember keeps one component across recompositions of this content, but a recreated
            // activity builds a new one.
            val component = remember {
                DaggerRoktSdkComponent.factory().create(
                    appProvider = Rokt.roktImplementation.appProvider,
                    partnerInfo = partnerDataInfo,
                    pluginId = pluginId,
                    executeId = executeId,
                )
            }
            // The factory ignores modelClass and casts the component's roktViewModel to T, so it
            // only suits requests for RoktViewModel. ViewModelProvider consults a factory only
            // when its store holds no instance, so an activity recreated with its store intact
            // keeps the existing view model.
            val viewModelFactory = remember {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        component.roktViewModel as T
                }
            }
            val viewModel = viewModel<RoktViewModel>(factory = viewModelFactory)
            // A closed custom tab is reported as CustomTabClosed, and errors from the launcher are
            // passed on as events unchanged.
            val activityResultLauncherForCustomTabs =
                launcherForCustomTabActivityResult(
                    onClosed = { viewModel.setEvent(BaseContract.Event.CustomTabClosed(it)) },
                    onError = { viewModel.setEvent(it) },
                )

            val context = LocalContext.current
            val isInDarkTheme = isSystemInDarkTheme()
            // Keyed on the theme flag, so the saved layout is requested again whenever the system
            // switches between light and dark.
            LaunchedEffect(key1 = isInDarkTheme) {
                viewModel.setEvent(BaseContract.Event.LoadSavedLayout(isInDarkTheme))
            }

            // The same appProvider is exposed under three locals. Everything composed inside can
            // read the component, plugin id, font store and image loader without passing them as
            // parameters.
            CompositionLocalProvider(
                LocalAppProvider provides Rokt.roktImplementation.appProvider,
                LocalDataProvider provides Rokt.roktImplementation.appProvider,
                LocalCommonProvider provides Rokt.roktImplementation.appProvider,
                LocalSdkProvider provides component,
                LocalPluginIdProvider provides pluginId,
                LocalFontFamilyStoreProvider provides viewModel.fontFamilyStore,
                LocalRoktImageLoader provides Rokt.roktImplementation.imageLoader,
            ) {
                val viewState by viewModel.viewState.collectAsState()
                // Keyed on Unit, so collection starts once and lasts as long as this composition.
                LaunchedEffect(Unit) {
                    viewModel.effect.collect { effect ->
                        viewModel.handleEffect(effect, context, activityResultLauncherForCustomTabs)
                    }
                }
                (viewState as? BaseViewState.Success)?.model?.let {
                    // Only a Success state renders anything; any other state leaves the screen
                    // empty.
                    ScreenContent(it, viewModel)
                    // Once shown: the partner's onLoad, and the sheet becomes closable
                    LaunchedEffect(Unit) { viewModel.setEvent(BaseContract.Event.LayoutLoaded) }
                }
            }
        }
    }

    @Composable
    internal fun ScreenContent(
        viewState: RoktSdkContract.SdkViewState,
        viewModel: RoktViewModel,
    ) {
        // Keyed on the model's hashCode, so a new model with an equal hash keeps the previously
        // remembered instance. The as cast requires the model to be a BottomSheetUiModel.
        val uiModel = remember(viewState.uiModel.hashCode()) { viewState.uiModel } as BottomSheetUiModel

        (viewState.uiModel as? BottomSheetUiModel)?.let { bottomSheetUiModelResult ->
            val allowBackdropToClose =
                (viewState.uiModel as BottomSheetUiModel).allowBackdropToClose

            val coroutineScope = rememberCoroutineScope()

            // The sheet opens Expanded with no half-expanded stop. confirmValueChange rejects any
            // move to Hidden unless allowBackdropToClose is true. For example, with
            // allowBackdropToClose false, a scrim tap or a swipe down returns false and the sheet
            // stays open.
            val modalState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Expanded,
                confirmValueChange = { it != ModalBottomSheetValue.Hidden || allowBackdropToClose },
                skipHalfExpanded = true,
            )

            // Starts true and is separate from the flag of the same name in BottomSheetPlacement.
            val isSheetOpened = remember { mutableStateOf(true) }
            // A null radius becomes 0, which gives square corners; only the top two corners are
            // ever rounded.
            val borderRadius = (viewState.uiModel as BottomSheetUiModel).borderRadius ?: 0
            val shippedBorderRadius = borderRadius.dp

            // testTagsAsResourceId exposes Compose test tags as resource ids for UI automation
            // tools.
            val screenContentModifier = Modifier.semantics(mergeDescendants = false) {
                testTagsAsResourceId = true
            }

            val backdropColor = bottomSheetUiModelResult.backDropBackgroundColor

            val shape = RoundedCornerShape(
                topStart = shippedBorderRadius,
                topEnd = shippedBorderRadius,
                bottomStart = 0.dp,
                bottomEnd = 0.dp,
            )

            // The Box gives the sheet's column at least 1dp of height. The sheet paints no
            // background of its own, and the empty content leaves only the scrim behind it.
            ModalBottomSheetLayout(
                sheetContent = {
                    Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp))
                    BottomSheetPlacement(
                        uiModel = uiModel,
                        componentState = viewState.componentState,
                        onEventSent = { viewModel.setEvent(it) },
                    )
                },
                modifier = screenContentModifier,
                sheetState = modalState,
                sheetShape = shape,
                sheetBackgroundColor = Color.Unspecified,
                scrimColor = backdropColor,
                content = {},
            )

            // Back waits for the hide animation, then finishes without setting a result, because
            // withResults defaults to false.
            BackHandler {
                onFinish(coroutineScope, modalState)
            }

            // Rerun on every settled value. On first composition the value is Expanded, so
            // initializeModalLayout sets the flag and calls show(). A later move to Hidden finds
            // the flag true, so the sheet is dismissed and the activity finishes.
            LaunchedEffect(key1 = modalState.currentValue) {
                if (modalState.currentValue == ModalBottomSheetValue.Hidden) {
                    handleBottomSheetAtHiddenState(isSheetOpened, modalState) { viewModel.setEvent(it) }
                } else {
                    initializeModalLayout(isSheetOpened, modalState)
                }
            }
        }
    }

    @Composable
    internal fun BottomSheetPlacement(
        modifier: Modifier = Modifier,
        uiModel: BottomSheetUiModel,
        componentState: ComponentState,
        sdkState: RoktSdkState = rememberRoktSdkState(
            windowSize = calculateWindowSize(activity = LocalContext.current.findActivity()),
            breakpoint = calculateCurrentBreakpoint(
                activity = LocalContext.current.findActivity(),
                breakpoints = componentState.breakpoints,
            ),
        ),
        onEventSent: (BaseContract.Event) -> Unit,
    ) {
        // Becomes true on the first pointer event that reaches the sheet and is used only to
        // report first interaction.
        var isSheetOpened by remember { mutableStateOf(false) }

        // Back pressed while the sheet content is composed reports DismissSelection to the view
        // model.
        BackHandler(enabled = true) {
            onEventSent(BaseContract.Event.DismissSelection)
        }

        // The filter returns false, so it never consumes the event, and the children still receive
        // touches.
        val finalModifier = modifier.pointerInteropFilter {
            isSheetOpened = true
            false
        }

        // The same breakpoint index is passed to the container and to every child it distributes.
        val breakpoint = sdkState.breakpoint

        BottomSheetComponent(
            uiModel = uiModel,
            breakpointIndex = breakpoint,
            componentState = componentState,
            onEventSent = onEventSent,
            content = { child, childModifier ->
                DistributionComponent(
                    uiModel = child,
                    breakpointIndex = breakpoint,
                    modifier = childModifier,
                    componentState = componentState,
                    sdkState = sdkState,
                    onEventSent = onEventSent,
                )
            },
            modifier = finalModifier,
        )

        // Keyed on the flag, so the effect runs while it is false (doing nothing) and again when
        // it turns true. FirstUserInteraction is therefore sent at most once per composition of
        // this placement.
        LaunchedEffect(isSheetOpened) {
            if (isSheetOpened) {
                onEventSent(BaseContract.Event.FirstUserInteraction)
            }
        }
    }

    /**
     * Runs on the composition's scope so that hide() can suspend until the animation ends before
     * the result is set and finish() is called.
     */
    private fun onFinish(
        coroutineScope: CoroutineScope,
        state: ModalBottomSheetState,
        withResults: Boolean = false,
        result: Intent? = null,
    ) {
        coroutineScope.launch {
            state.hide()
            if (withResults) {
                setResult(RESULT_OK, result)
            }
            finish()
        }
    }

    /**
     * The flag is set before show(), so a later Hidden value counts as a user dismissal rather
     * than the initial state.
     */
    private suspend fun initializeModalLayout(
        isSheetOpened: MutableState<Boolean>,
        state: ModalBottomSheetState,
    ) {
        isSheetOpened.value = true
        state.show()
    }

    /**
     * A Hidden value seen while the flag is false makes the sheet show again. Otherwise the sheet
     * is already hidden, so the handler reports DismissSelection and finishes immediately, with no
     * hide animation.
     */
    suspend fun handleBottomSheetAtHiddenState(
        isSheetOpened: MutableState<Boolean>,
        state: ModalBottomSheetState,
        onEventSent: (BaseContract.Event) -> Unit,
    ) {
        when (isSheetOpened.value) {
            false -> initializeModalLayout(isSheetOpened, state)
            else -> {
                onEventSent(BaseContract.Event.DismissSelection)
                finish()
            }
        }
    }

    companion object {
        internal const val TAG = "BottomSheetActivity"

        /**
         * The three extra keys must match the ones onCreate reads; PARTNER_ID is required, while
         * the two ids may be empty.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String, executeId: String) {
            val intent = Intent(activity, BottomSheetActivity::class.java)
                .putExtra("PARTNER_ID", partnerDataInfo)
                .putExtra("PLUGIN_ID", pluginId)
                .putExtra("EXECUTE_ID", executeId)
            activity.startActivity(intent)
        }
    }
}
