/*
 * Factory that builds a new OpenUrlInternal effect on each call, pairing the label and url id with
 * fresh success and error callbacks that share this model and closeOnOpen flag.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Effect factory for internal URL navigation
 */
class OpenUrlInternalEffect(
    private val label: String,
    private val urlId: String,
    private val model: LayoutViewModel,
    private val closeOnOpen: Boolean
) : () -> LayoutEffect {
    override fun invoke() = LayoutEffect.OpenUrlInternal(
        label,
        urlId,
        OpenUrlInternalCallback(model, closeOnOpen),
        OpenUrlInternalErrorCallback(model, urlId, closeOnOpen)
    )
}
