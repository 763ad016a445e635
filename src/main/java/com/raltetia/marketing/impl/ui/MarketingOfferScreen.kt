package com.raltetia.marketing.impl.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uimodel.componentVisibilityChange

/**
 * One offer of the saved layout: its view model loads the offer from the saved experience; its visibility is
 * reported as it changes; a link or a response goes on to the placement (onEvent), a response then ends this offer
 * (onFeatureDone(false): the distribution moves on) and a close ends the placement (onFeatureDone(true)).
 */
@Composable
internal fun MarketingOfferScreen(
    viewModel: MarketingOfferViewModel,
    onFeatureDone: (Boolean) -> Unit,
    onEvent: (BaseContract.Event) -> Unit,
) {
    val isDarkMode = isSystemInDarkTheme()
    LaunchedEffect(isDarkMode) { viewModel.setEvent(BaseContract.Event.LoadSavedLayout(isDarkMode)) }
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is MarketingContract.Effect.UrlSelected -> onEvent(BaseContract.Event.UrlSelection(effect.url, effect.linkTarget))
                is MarketingContract.Effect.ResponseSelected -> {
                    onEvent(BaseContract.Event.ResponseButtonSelected(effect.responseOption, effect.linkTarget))
                    onFeatureDone(false)
                }
                MarketingContract.Effect.ClosePlacement -> onFeatureDone(true)
            }
        }
    }
    val viewState by viewModel.viewState.collectAsState()
    val state = (viewState as? BaseViewState.Success)?.model ?: return
    Component(
        uiModel = state.data,
        breakpointIndex = 0,
        componentState = state.componentState,
        modifier = Modifier.componentVisibilityChange(
            { offerId, visible -> viewModel.setEvent(BaseContract.Event.OfferVisibilityChanged(offerId, visible)) },
            viewModel.offerId,
        ),
        onEventSent = { event ->
            when (event) {
                is BaseContract.Event.UrlSelection, is BaseContract.Event.ResponseButtonSelected,
                is BaseContract.Event.CloseSelection, is BaseContract.Event.OfferVisibilityChanged,
                -> viewModel.setEvent(event)
                else -> onEvent(event)
            }
        },
    )
}
