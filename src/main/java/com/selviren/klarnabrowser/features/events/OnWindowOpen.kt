/*
 * Pairs a parent engine id with a child engine id in one immutable BrowserEvent.
 */
package com.selviren.klarnabrowser.features.events

data class OnWindowOpen(val parentEngineId: String, val childEngineId: String) : BrowserEvent
