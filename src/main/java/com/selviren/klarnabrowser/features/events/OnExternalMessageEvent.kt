/*
 * Carries a string-to-string map as a BrowserEvent; equality compares the map contents.
 */
package com.selviren.klarnabrowser.features.events

data class OnExternalMessageEvent(
    val eventData: Map<String, String>
) : BrowserEvent
