/*
 * Factory that builds a new OpenUrlExternal effect on each call, pairing the label and url id with
 * fresh success and error callbacks that share this model and closeOnOpen flag.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect

/**
 * Effect factory for external URL navigation
 */
class OpenUrlExternalEffect(
    private val label: String,
    private val urlId: String,
    private val model: LayoutViewModel,
    private val closeOnOpen: Boolean
) : () -> LayoutEffect {
    override fun invoke() = LayoutEffect.OpenUrlExternal(
        label,
        urlId,
        OpenUrlExternalCallback(model, closeOnOpen),
        OpenUrlExternalErrorCallback(model, urlId, closeOnOpen)
    )
}
