/*
 * Marker type for events that EventDispatcher sends along with an engine id.
 */
package com.selviren.klarnabrowser.features.events

interface BrowserEvent
