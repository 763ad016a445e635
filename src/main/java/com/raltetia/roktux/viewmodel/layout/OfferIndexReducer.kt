/*
 * Reducer that moves the layout to a given offer. For an in-range index, it stores the index on
 * the model, selects that offer and sets both the current and selected indexes in the UI state.
 * For an out-of-range index, it closes the layout only when closeOnComplete is set.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Reducer logic for setting offer index
 */
class OfferIndexReducer(
    private val index: Int,
    private val model: LayoutViewModel
) : (LayoutUiState) -> LayoutUiState {
    override operator fun invoke(state: LayoutUiState): LayoutUiState {
        var updatedState = state
        // Valid indexes run from 0 to lastOfferIndex; with lastOfferIndex 2, both 3 and -1 fall
        // through to the close branch.
        if (index in 0..state.offerUiState.lastOfferIndex) {
            model.offerIndex = index

            model.setOfferIndex(model.offerIndex)

            // Select the offer on the layout
            model.selectOffer(model.offerIndex)

            // Update selected offers
            updatedState = state.copy(
                offerUiState = state.offerUiState.copy(
                    currentOfferIndex = model.offerIndex,
                    selectedIndex = model.offerIndex
                )
            )
        } else if (model.pluginModel.settings.closeOnComplete) {
            // Index out of range: close the layout when configured to
            model.setOfferIndex(reset = true)
            model.recordEvent("NO_MORE_OFFERS_TO_SHOW")

            model.setEffect(CloseLayoutEffect(model))
        }
        // When the index is out of range and closeOnComplete is off, the state comes back
        // unchanged and the model is not touched.
        return updatedState
    }
}
