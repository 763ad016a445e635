package com.selviren.klarnabrowser.features.kcosupport

import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnCheckoutFullscreenEvent

/**
 * Default implementation of a [CheckoutFullscreenEventCallback] for the application. Handles incoming
 * callbacks on FullscreenEvents and forwards them to the right channels to be reported to the client.
 */
class KlarnaCheckoutFullscreenEventCallback(
    private val eventDispatcher: EventDispatcher,
) : CheckoutFullscreenEventCallback {

    /**
     * Clients receive the value strings, not the enum names, so changing a value changes the
     * reported event.
     */
    enum class Event(val value: String) {
        WILL_SHOW("willShow"),
        WILL_HIDE("willHide"),
        DID_SHOW("didShow"),
        DID_HIDE("didHide"),
    }

    override fun willShowFullscreenContent(engineId: String) = dispatchEvent(engineId, Event.WILL_SHOW)

    override fun didShowFullscreenContent(engineId: String) = dispatchEvent(engineId, Event.DID_SHOW)

    override fun willHideFullscreenContent(engineId: String) = dispatchEvent(engineId, Event.WILL_HIDE)

    override fun didHideFullscreenContent(engineId: String) = dispatchEvent(engineId, Event.DID_HIDE)

    /**
     * Each callback maps one-to-one onto an event. Nothing here enforces the will/did order or
     * pairing of show and hide.
     */
    private fun dispatchEvent(engineId: String, event: Event) {
        eventDispatcher.dispatch(OnCheckoutFullscreenEvent(event.value), engineId)
    }
}
