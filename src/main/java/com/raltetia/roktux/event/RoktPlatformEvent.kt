/*
 * A signal for the placements platform (impression, viewed, response, dismissal...), which the
 * host forwards to the platform's events API as JSON (RoktPlatformEventsWrapper).
 */
package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

@Serializable
data class RoktPlatformEvent(
    val eventType: EventType,
    val sessionId: String,
    val parentGuid: String,
    val token: String = "",
    val pageInstanceGuid: String = "",
    val attributes: List<EventNameValue> = emptyList(),
    val metadata: List<EventNameValue> = emptyList(),
)

@Serializable
enum class EventType {
    SignalInitialize,
    SignalLoadStart,
    SignalLoadComplete,
    SignalImpression,
    SignalViewed,
    SignalGatedResponse,
    SignalResponse,
    SignalDismissal,
    SignalActivation,
    SignalCartItemInstantPurchaseInitiated,
    SignalSdkDiagnostic,
}
