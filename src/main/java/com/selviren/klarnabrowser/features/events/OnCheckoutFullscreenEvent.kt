/*
 * Reports a checkout fullscreen event identified only by its name.
 */
package com.selviren.klarnabrowser.features.events

data class OnCheckoutFullscreenEvent(val eventName: String) : BrowserEvent
