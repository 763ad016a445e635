/*
 * Holds a single boolean saying whether the host is trusted, delivered as a BrowserEvent.
 */
package com.selviren.klarnabrowser.features.events

data class OnServerTrustUpdate(val isTrustedHost: Boolean) : BrowserEvent
