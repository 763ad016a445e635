/*
 * Wraps one engine id string as a BrowserEvent; two instances are equal when their ids match.
 */
package com.selviren.klarnabrowser.features.events

data class OnEngineResumed(
    val engineId: String
) : BrowserEvent
