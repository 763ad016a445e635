/*
 * No-argument callback that reports a LayoutClosed event, tagged with the model's pluginId, back
 * to the same model.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Callback when layout is closed
 */
class LayoutClosedCallback(
    private val model: LayoutViewModel
) : () -> Unit {
    override fun invoke() = model.onEvent(
        RoktUxEvent.LayoutClosed(model.pluginId)
    )
}
