/*
 * What a layout tells its host: its life cycle (ready, interactive, closed, completed, failed),
 * engagement with an offer, a URL the app is asked to open, and an instant purchase.
 */
package com.raltetia.roktux.event

sealed class RoktUxEvent {
    abstract val layoutId: String

    data class LayoutCompleted(override val layoutId: String) : RoktUxEvent()
    data class LayoutFailure(override val layoutId: String = "") : RoktUxEvent()
    data class LayoutClosed(override val layoutId: String) : RoktUxEvent()
    data class LayoutInteractive(override val layoutId: String) : RoktUxEvent()
    data class LayoutReady(override val layoutId: String) : RoktUxEvent()
    data class OfferEngagement(override val layoutId: String) : RoktUxEvent()
    data class PositiveEngagement(override val layoutId: String) : RoktUxEvent()
    data class OpenUrl(override val layoutId: String, val url: String) : RoktUxEvent()
    data class CartItemInstantPurchase(
        override val layoutId: String,
        val cartItemId: String,
        val catalogItemId: String,
        val currency: String,
        val description: String,
        val linkedProductId: String,
        val totalPrice: Double,
        val quantity: Int,
        val unitPrice: Double,
    ) : RoktUxEvent()
}
