/*
 * Wraps a single engine id string in a BrowserEvent with data-class value equality.
 */
package com.selviren.klarnabrowser.features.events

data class OnEnginePaused(
    val engineId: String
) : BrowserEvent
