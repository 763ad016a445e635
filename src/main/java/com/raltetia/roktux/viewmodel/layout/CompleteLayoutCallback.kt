/*
 * When invoked, it reports LayoutCompleted with the model's pluginId, the same event
 * CloseLayoutCompletedCallback sends; CompleteLayoutEffect attaches it to a CloseLayout effect.
 */
package com.raltetia.roktux.viewmodel.layout

import com.raltetia.roktux.event.RoktUxEvent

/**
 * Callback when complete layout is completed
 */
class CompleteLayoutCallback(
    private val model: LayoutViewModel
) : () -> Unit {
    override fun invoke() = model.onEvent(
        RoktUxEvent.LayoutCompleted(model.pluginId)
    )
}
