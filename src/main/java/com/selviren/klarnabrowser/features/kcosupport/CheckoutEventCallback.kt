package com.selviren.klarnabrowser.features.kcosupport

/**
 * Interface that defines callbacks from the library to the client to report interactions
 * or issues with the Klarna checkout flow.
 */
interface CheckoutEventCallback {

    /**
     * Called when a checkout event occurred.
     */
    fun onEvent(engineId: String, eventName: String, params: Map<String, Any>)

    /**
     * Called when an error occurred in a checkout session.
     */
    fun onErrorOccurred(engineId: String, error: CheckoutError)

    /**
     * Called when the library requested to load the checkout confirmation page.
     */
    fun onConfirmationPageRequested(engineId: String, url: String)
}
