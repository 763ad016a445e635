/*
 * Factory producing a CloseLayout effect with CompleteLayoutCallback attached; OfferSelectReducer
 * sets this effect when the requested index is out of range.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Effect factory for completing layout
 */
class CompleteLayoutEffect(
    private val model: LayoutViewModel
) : () -> LayoutEffect {
    override fun invoke() = LayoutEffect.CloseLayout(
        CompleteLayoutCallback(model)
    )
}
