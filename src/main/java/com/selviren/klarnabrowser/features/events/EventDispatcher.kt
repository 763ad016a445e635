/*
 * Sends events: browser events tagged with the id of the engine they concern, and UI events
 * without one.
 */
package com.selviren.klarnabrowser.features.events

interface EventDispatcher {
    fun dispatch(
        event: BrowserEvent,
        engineId: String,
    )

    fun dispatch(event: UIEvent)
}
