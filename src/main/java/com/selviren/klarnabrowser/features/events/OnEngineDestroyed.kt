/*
 * Bundles an engine id with a killed-by-user flag into one immutable BrowserEvent value.
 */
package com.selviren.klarnabrowser.features.events

data class OnEngineDestroyed(
    val engineId: String,
    val killedByUser: Boolean
) : BrowserEvent
