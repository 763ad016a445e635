/*
 * A slot for layout: guid and token with an optional offer layout and layout variant.
 */
package com.raltetia.core.model.placement

data class SlotLayout(
    val instanceGuid: String,
    val token: String,
    val offer: OfferLayout?,
    val layoutVariant: LayoutVariantModel?,
)
