/*
 * A checkout error with a name and message; sessionId may be null.
 */
package com.selviren.klarnabrowser.features.events

data class OnCheckoutError(val name: String, val message: String, val sessionId: String?) : BrowserEvent
