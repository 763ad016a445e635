/*
 * Renders a marketing layout variant. It builds a per-offer dependency scope and gets a view model
 * keyed by the current offer index. Once the view state reaches success, it draws the variant's UI
 * model through the shared factory. Visibility and interaction signals from the drawn content go
 * to the view model as events, and the view model's effects travel back to the parent through
 * onEventSent. Empty and error states draw nothing.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.di.variants.marketing.MarketingComponent
import com.raltetia.roktux.utils.componentVisibilityChange
import com.raltetia.roktux.utils.onUserInteractionDetected
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import com.raltetia.roktux.viewmodel.variants.MarketingVariantContract
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

public class LayoutVariantMarketingComponent(
    factory: LayoutUiModelFactory,
) : ComposableComponent<LayoutSchemaUiModel.MarketingUiModel> {
    private val uiModelFactory: LayoutUiModelFactory = factory

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.MarketingUiModel,
        modifier: Modifier,
        isSelected: Boolean,
        offerState: OfferUiState,
        isWhiteScreen: Boolean,
        position: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val parentComponent = LocalLayoutComponent.current
        // The remember block is keyed by the parent scope and offer index, so the scope is rebuilt
        // from the current offer's index and custom state whenever the offer changes.
        val component =
            remember(parentComponent, offerState.currentOfferIndex) {
                MarketingComponent(
                    parentComponent,
                    offerState.currentOfferIndex,
                    offerState.offerCustomStates[offerState.currentOfferIndex.toString()] ?: emptyMap(),
                )
            }

        val factory = component.get(MarketingViewModel.MarketingViewModelFactory::class.java)
        val key = offerState.currentOfferIndex.toString()
        // Keying by offer index gives each offer its own view model in the store, so moving from
        // offer 0 to offer 1 yields a separate instance.
        val viewModel = viewModel<MarketingViewModel>(key = key, factory = factory)

        // Collection runs only while the lifecycle is at least started, so state changes made in
        // the background are picked up on return.
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()
        when (val state = viewState) {
            BaseContract.BaseViewState.Empty -> {
            }
            is BaseContract.BaseViewState.Error -> {
            }
            is BaseContract.BaseViewState.Success -> {
                Column(
                    modifier =
                        modifier
                            .semantics(mergeDescendants = false) {
                                // Marking a traversal group keeps accessibility focus moving
                                // through this column's children together. Setting
                                // mergeDescendants to false keeps their semantics separate.
                                isTraversalGroup = true
                            },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The child receives a copy of offerState whose creative copy and custom state
                    // come from the view model's success value, so these override the parent's
                    // values.
                    uiModelFactory.CreateComposable(
                        model = state.value.uiModel,
                        modifier = Modifier
                            .componentVisibilityChange(
                                { index, visibilityInfo ->
                                    // An offer only counts as visible when it is shown, unobscured and correctly sized
                                    viewModel.setEvent(
                                        LayoutContract.LayoutEvent.OfferVisibilityChanged(
                                            index,
                                            visibilityInfo.visible &&
                                                !visibilityInfo.obscured &&
                                                !visibilityInfo.incorrectlySized,
                                        ),
                                    )
                                },
                                viewModel.currentOffer,
                            ).onUserInteractionDetected {
                                // Any detected user interaction is reported to the view model.
                                viewModel.setEvent(LayoutContract.LayoutEvent.UserInteracted)
                            },
                        isEnabled = isSelected,
                        offerState =
                            offerState.copy(
                                creativeCopy = state.value.creativeCopy,
                                customState = state.value.customState,
                            ),
                        isDarkMode = isWhiteScreen,
                        position = position,
                        onEventSent = { viewModel.setEvent(it) },
                    )
                }
            }
        }
        // Keying on the effect flow restarts collection if a different view model, and so a
        // different flow, is in use. The collect call suspends until the effect leaves
        // composition.
        LaunchedEffect(viewModel.effect) {
            viewModel.effect
                .onEach { effect ->
                    when (effect) {
                        is MarketingVariantContract.LayoutVariantEffect.SetSignalViewed -> {
                            // A viewed signal from the view model becomes a parent SignalViewed
                            // event for the same offer id.
                            onEventSent(LayoutContract.LayoutEvent.SignalViewed(effect.offerId))
                        }
                        is MarketingVariantContract.LayoutVariantEffect.PropagateEvent -> {
                            // Other events are forwarded to the parent unchanged.
                            onEventSent(effect.event)
                        }
                    }
                }.collect()
        }
    }
}
