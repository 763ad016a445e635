/*
 * Carries a text message tied to the engine named by engineId.
 */
package com.selviren.klarnabrowser.features.events

data class OnBrowserMessage(val message: String, val engineId: String) : BrowserEvent
