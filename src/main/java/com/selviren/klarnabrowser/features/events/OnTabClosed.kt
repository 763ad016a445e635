/*
 * Wraps an engine id string and implements UIEvent rather than BrowserEvent.
 */
package com.selviren.klarnabrowser.features.events

data class OnTabClosed(val engineId: String) : UIEvent
