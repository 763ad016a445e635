/*
 * Reducer that marks an offer as selected without changing currentIndex or model.offerIndex. An
 * out-of-range index instead resets the index, records an event and completes the layout when
 * closeOnComplete is set.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Reducer logic for selecting offer
 */
class OfferSelectReducer(
    private val index: Int,
    private val model: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override operator fun invoke(state: LayoutUiState): LayoutUiState {
        var updatedState = state
        // The range check matches OfferIndexReducer, so with lastOfferIndex 1 an index of 2 goes
        // to the close branch.
        if (index in 0..state.offerUiState.lastOfferIndex) {
            model.setOfferIndex(index)

            // Update selected offers
            updatedState = state.copy(
                offerUiState = state.offerUiState.copy(
                    selectedIndex = index
                )
            )
        } else if (model.pluginModel.settings.closeOnComplete) {
            // Index out of range: close the layout when configured to
            model.setOfferIndex(reset = true)
            model.recordEvent("NO_MORE_OFFERS_TO_SHOW")

            // This sets CompleteLayoutEffect rather than CloseLayoutEffect, though both build a
            // CloseLayout effect whose callback reports LayoutCompleted.
            model.setEffect(CompleteLayoutEffect(model))
        }

        // When the index is out of range and closeOnComplete is off, the input state is returned
        // as it came in.
        return updatedState
    }
}
