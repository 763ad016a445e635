/*
 * Factory producing a CloseLayout effect whose callback reports LayoutCompleted; OfferIndexReducer
 * sets this effect when the requested offer index is out of range.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Effect factory for closing layout
 */
class CloseLayoutEffect(
    private val model: LayoutViewModel
) : () -> LayoutEffect {
    override fun invoke() = LayoutEffect.CloseLayout(
        CloseLayoutCompletedCallback(model)
    )
}
