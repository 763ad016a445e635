/*
 * Reports a named checkout event with a map of non-null parameters.
 */
package com.selviren.klarnabrowser.features.events

data class OnCheckoutEvent(val eventName: String, val params: Map<String, Any>) : BrowserEvent
