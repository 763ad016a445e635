package com.selviren.klarnabrowser.features.kcosupport

import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnCheckoutError
import com.selviren.klarnabrowser.features.events.OnCheckoutEvent

/**
 * Default implementation of a [CheckoutEventCallback] for the application. Handles incoming
 * callbacks and forwards them to the right channels to be reported to the client.
 */
class KlarnaCheckoutEventCallback(
    private val eventDispatcher: EventDispatcher,
    private val engineRegistry: EngineRegistry,
) : CheckoutEventCallback {

    /**
     * Forwards the event name and params unchanged; delivery goes through the dispatcher and is
     * tagged with engineId.
     */
    override fun onEvent(engineId: String, eventName: String, params: Map<String, Any>) {
        eventDispatcher.dispatch(OnCheckoutEvent(eventName, params), engineId)
    }

    override fun onErrorOccurred(engineId: String, error: CheckoutError) {
        // Only name, message and sessionId reach the client. isFatal is not forwarded.
        eventDispatcher.dispatch(OnCheckoutError(error.name, error.message, error.sessionId), engineId)
    }

    override fun onConfirmationPageRequested(engineId: String, url: String) {
        // The URL is not loaded when no engine is registered under engineId. Nothing is reported
        // in that case.
        engineRegistry.getEngine(engineId)?.loadUrl(url)
    }
}
