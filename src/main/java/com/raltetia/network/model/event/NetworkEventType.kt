/*
 * Serializable event types with no custom serial names, so each is encoded by its constant name
 * and renaming a constant changes the encoded value.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkEventType {
SignalImpression,
SignalViewed,
SignalInitialize,
SignalLoadStart,
SignalLoadComplete,
SignalGatedResponse,
SignalResponse,
SignalDismissal,
SignalActivation,
CaptureAttributes,
SignalTimeOnSite,
SignalCartItemInstantPurchase,
SignalCartItemInstantPurchaseFailure,
}
