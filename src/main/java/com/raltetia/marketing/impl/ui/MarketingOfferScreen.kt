package com.raltetia.marketing.impl.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raltetia.core.compose.calculateCurrentBreakpoint
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.utilities.findActivity

/**
 * One offer of the saved layout, as its distribution (OneByOne, Carousel or Grouped) places it. The
 * offer's selections go to the placement as its events; closing ends the feature as dismissed, and a
 * response ends it as done, so the distribution moves on.
 */
@Composable
internal fun MarketingOfferScreen(
    viewModel: MarketingOfferViewModel,
    onFeatureDone: (dismiss: Boolean) -> Unit,
    onEventSent: (BaseContract.Event) -> Unit,
) {
    val isDarkMode = isSystemInDarkTheme()
    LaunchedEffect(isDarkMode) {
        viewModel.setEvent(BaseContract.Event.LoadSavedLayout(isDarkMode))
    }

    LaunchedEffect(viewModel.effect) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is MarketingContract.Effect.UrlSelected ->
                    onEventSent(BaseContract.Event.UrlSelection(effect.url, effect.linkTarget))
                is MarketingContract.Effect.ResponseSelected -> {
                    onEventSent(BaseContract.Event.ResponseButtonSelected(effect.responseOption, effect.linkTarget))
                    onFeatureDone(false)
                }
                MarketingContract.Effect.ClosePlacement -> onFeatureDone(true)
            }
        }
    }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val state = (viewState as? BaseViewState.Success)?.model ?: return
    Component(
        uiModel = state.data,
        breakpointIndex = calculateCurrentBreakpoint(
            activity = LocalContext.current.findActivity(),
            breakpoints = state.componentState.breakpoints,
        ),
        componentState = state.componentState,
        onEventSent = viewModel::setEvent,
    )

    // The offer is in view while it is shown
    DisposableEffect(viewModel.offerId) {
        viewModel.setEvent(BaseContract.Event.OfferVisibilityChanged(viewModel.offerId, true))
        onDispose {
            viewModel.setEvent(BaseContract.Event.OfferVisibilityChanged(viewModel.offerId, false))
        }
    }
}
