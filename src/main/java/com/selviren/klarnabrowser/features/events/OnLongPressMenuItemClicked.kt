/*
 * Pairs a ComponentId with a URL string inside one immutable BrowserEvent value.
 */
package com.selviren.klarnabrowser.features.events

data class OnLongPressMenuItemClicked(
    val id: ComponentId,
    val url: String
) : BrowserEvent
