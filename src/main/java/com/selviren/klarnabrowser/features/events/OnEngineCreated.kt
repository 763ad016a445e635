/*
 * A browser event that identifies a created engine by its string id.
 */
package com.selviren.klarnabrowser.features.events

data class OnEngineCreated(val engineId: String) : BrowserEvent
